package work

/**
 * The token a started piece of work holds until it is stopped: the id of its WorkSpec.
 */
data class StartStopToken(val workSpecId: String)
