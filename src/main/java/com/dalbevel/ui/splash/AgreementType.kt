/*
 * Lists the pages whose title and URL AgreementActivity.start resolves.
 */
package com.dalbevel.ui.splash

enum class AgreementType {
    USER_AGREEMENT, PRIVACY_POLICY, PRIVACY_CHILD, SHARING_LIST
}
