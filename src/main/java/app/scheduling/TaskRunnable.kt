/*
 * A Runnable that always throws NullPointerException; kind 1 uses the literal message "$callback",
 * and any other kind gives no message.
 */
package app.scheduling

class TaskRunnable(val kind: Int) : Runnable {
    override fun run() {
        when(kind){
            1-> throw NullPointerException("\$callback")
            else ->
                throw NullPointerException()
        }
    }
}
