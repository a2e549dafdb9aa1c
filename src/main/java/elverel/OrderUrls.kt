/*
 * Keeps an order-list URL in a mutable companion field shared by the whole process.
 */
package elverel

interface OrderUrls {
    companion object UrlHolder {
        var orderListUrl: String = "https://m.store.example/orderlist/?isPay"
    }
}
