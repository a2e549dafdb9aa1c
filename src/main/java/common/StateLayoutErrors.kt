package common

import com.zenvaro.http.exception.ApiException
import com.zenvaro.widget.StateConstraintLayout

/** Shows the error state of the exception with retryText on its refresh button. */
fun StateConstraintLayout.showError(exception: ApiException, retryText: String) {
    showError(exception)
    refreshTv?.text = retryText
}
