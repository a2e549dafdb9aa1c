/*
 * Logs in with a token by delegating to doLogin as type 3.
 */
package com.dalbevel.ui.old_login

suspend fun tokenLoginTask(
    model: OldLoginViewModel,
    token: String,
    first: Boolean
) {
    model.doLogin(token, 3, first = first)
}
