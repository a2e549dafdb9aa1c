package com.dalbevel.utils

import app.common.AppCache
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.User
import com.google.gson.Gson

/**
 * Keeps the logged-in user. The user is stored as JSON in DataStoreProperty.userInfo, its name and
 * token in DataStoreProperty.username and userToken, so they outlive the process; loginState (1
 * after login, 0 after logout) lives only in memory and is saved with an activity's state.
 * logout() keeps the stored user, marked logout = true, so its name can be offered again.
 */
class UserUtils private constructor() {
    private val gson = Gson()
    private var cachedUser: User? = null

    var loginState: Int = 0
        @JvmName("getLoginStateValue") get
        @JvmName("setLoginStateValue") set

    fun getLoginState(): Int = loginState

    fun setLoginState(state: Int) {
        loginState = state
    }

    @get:JvmName("isLoggedInValue")
    val isLoggedIn: Boolean
        get() = loginState == 1

    fun isLoggedIn(): Boolean = isLoggedIn

    /** The stored user, null when none was ever saved. */
    @Synchronized
    fun loadUser(): User? {
        cachedUser?.let { return it }
        val json = DataStoreProperty.userInfo
        if (json.isEmpty()) return null
        cachedUser = try {
            gson.fromJson(json, User::class.java)
        } catch (e: Exception) {
            null
        }
        return cachedUser
    }

    fun getUserOrNull(): User? = loadUser()

    /** The stored user; throws IllegalStateException when there is none. */
    fun requireUser(): User = loadUser() ?: throw IllegalStateException("no user saved")

    @get:JvmName("getUserValue")
    val user: User
        get() = requireUser()

    fun getUser(): User = requireUser()

    fun getLoginUser(): User = requireUser()

    fun getLoginUserResult(): User = requireUser()

    @get:JvmName("getCurrentUserValue")
    val currentUser: User?
        get() = loadUser()

    @get:JvmName("getInfoValue")
    val info: User
        get() = requireUser()

    @Synchronized
    fun saveUser(user: User) {
        cachedUser = user
        DataStoreProperty.userInfo = gson.toJson(user)
        DataStoreProperty.username = user.username
        user.token?.let { DataStoreProperty.userToken = it }
    }

    /** Saves [user] and marks this process logged in. */
    fun login(user: User) {
        saveUser(user)
        AppCache.couponAdvert = user.couponAdvert
        loginState = 1
    }

    /** Marks the stored user logged out and drops the token. */
    fun logout() {
        loadUser()?.let {
            it.logout = true
            it.token = null
            saveUser(it)
        }
        DataStoreProperty.userToken = ""
        loginState = 0
    }

    @get:JvmName("getUsernameValue")
    @set:JvmName("setUsernameValue")
    var username: String
        get() = DataStoreProperty.username
        set(value) {
            DataStoreProperty.username = value
        }

    fun getUsername(): String = username

    fun setUsername(name: String?) {
        username = name ?: ""
    }

    fun saveUsername(name: String?) = setUsername(name)

    @get:JvmName("getTokenValue")
    @set:JvmName("setTokenValue")
    var token: String
        get() = DataStoreProperty.userToken
        set(value) {
            DataStoreProperty.userToken = value
        }

    fun getToken(): String = token

    fun setToken(value: String?) {
        token = value ?: ""
    }

    @get:JvmName("getUserIdValue")
    val userId: Int
        get() = loadUser()?.userID ?: 0

    fun getUserId(): Int = userId

    fun userId(): Int = userId

    companion object {
        @get:JvmName("instanceValue")
        val instance: UserUtils by lazy { UserUtils() }

        @get:JvmName("instanceHolderValue")
        val instanceHolder: UserUtils
            get() = instance

        @JvmStatic
        fun getInstance(): UserUtils = instance

        @JvmStatic
        fun getInstanceHolder(): UserUtils = instance

        @JvmStatic
        fun instance(): UserUtils = instance
    }
}
