package status

import com.google.android.gms.common.api.CommonStatusCodes

object StatusCodes {
    // ApiException status codes that count as an interrupted (retryable) call.
    @JvmField
    val retryableCodes = setOf(CommonStatusCodes.NETWORK_ERROR, CommonStatusCodes.CONNECTION_SUSPENDED_DURING_CALL)
}
