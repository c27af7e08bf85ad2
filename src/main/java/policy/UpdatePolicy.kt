package policy

import java.util.LinkedList

/**
 * The remaining update intervals, in seconds, taken one by one as events are sent.
 */
class UpdatePolicy(timeTable: List<Int>) : LinkedList<Int>(timeTable)
