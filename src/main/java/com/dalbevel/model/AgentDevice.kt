package com.dalbevel.model

/**
 * 代理机构设备信息
 *
 * @param deviceName 设备名称
 * @param deviceType 设备类型
 */
data class AgentDevice(
        val deviceName: String,
        val deviceType: Int
)
