/*
 * Declares eight action constants, whose declaration order sets each one's ordinal value.
 */
package com.dalbevel.market

enum class MarketAction {
    ACTIVATION,
    REGISTER,
    LOGIN,
    FIRST_DAY_OF_STUDY,
    SECOND_DAY_OF_STUDY,
    REGISTER_LISTEN_1M,
    ADD_WECHAT,
    ADD_WECHAT_SUCCESS
}
