package com.dalbevel.model

/**
 * 授权码信息
 */
data class AgentDeviceInfo(
        //id
        val id:Int?,
        //	机构ID
        val agentId:	Int?,
        //	授权码
        val deviceNo:String?,
        //	备注
        val remark:	String?,
        //	授权码创建时间
        val createdAt:	Long?,
        //授权码过期时间
        val expiredAt:	Long?
)
