/*
 * Holds a channel name together with its blue and red channel codes.
 */
package com.dalbevel.model

class ChannelBean(
    //名称
    var channelName: String,
    //蓝密
    var blueChannelCode: String,
    //红密
    var redChannelCode: String
)
