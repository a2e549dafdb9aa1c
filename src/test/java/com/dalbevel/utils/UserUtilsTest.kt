/*
 * Checks that login through the UserUtils singleton stores the user's token, id and name, and that
 * logout clears the token and marks the stored user as logged out while keeping its other data.
 */
package com.dalbevel.utils

import com.dalbevel.model.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserUtilsTest {
    /**
     * The User constructor is positional, and only the token, the id and the username are set, in
     * the positions the assertions read back.
     */
    private fun user() = User(
        null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
        null, null, null, null, null, null, null, null, null, null, null, null, null, null,
        "tok-1", null, 42, null, "alice"
    )

    @Test
    fun loginSavesTheUserAndLogoutKeepsItMarkedLoggedOut() {
        val utils = UserUtils.getInstance()
        utils.login(user())
        assertTrue(utils.isLoggedIn)
        assertEquals(42, utils.getUserId())
        assertEquals("alice", utils.username)
        assertEquals("tok-1", utils.getToken())

        utils.logout()
        assertFalse(utils.isLoggedIn)
        assertEquals("", utils.getToken())
        // After logout, loadUser still returns the stored user, now with logout set to true.
        assertEquals(true, utils.loadUser()?.logout)
        assertEquals("alice", utils.loadUser()?.username)
    }
}
