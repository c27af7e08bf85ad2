/*
 * Stand-in for WorkManager's id of a piece of work and its generation (WorkGenerationalId, from work
 * 2.8; the project's work-runtime is 2.7.1): the WorkSpec id and how often the work was updated.
 */
package records;

public final class WorkRecord {
    public final String workSpecId;
    public final int generation;

    public WorkRecord(String workSpecId, int generation) {
        this.workSpecId = workSpecId;
        this.generation = generation;
    }
}
