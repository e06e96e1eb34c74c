package app.listeners

// Receives the one result of a request, or its error.
interface ErrorListener<in R, in E> {
    fun onResult(result: R)

    fun onError(error: E)
}
