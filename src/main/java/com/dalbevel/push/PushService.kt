/*
 * Subclasses JCommonService unchanged, giving the JPush SDK a service class in this package.
 */
package com.dalbevel.push

import cn.jpush.android.service.JCommonService

class PushService : JCommonService()
