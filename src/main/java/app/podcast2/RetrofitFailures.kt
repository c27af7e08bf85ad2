package app.podcast2

import retrofit2.HttpException
import retrofit2.Response

/**
 * The failure that a Retrofit callback hands to its onFailure when the server answered with an error
 * status: an HttpException that carries the response's code and message.
 */
fun retrofitFailException(response: Response<*>): Throwable = HttpException(response)

@JvmName("responseFailException")
fun Response<*>.retrofitFailException(): Throwable = retrofitFailException(this)
