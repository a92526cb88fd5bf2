// Stand-in for the IM SDK's offline-push config: the certificate id and the vendor token.
package com.tencent.imsdk.v2

class V2TIMOfflinePushConfig(val certId: Long, val token: String)
