/*
 * In-memory list of download tasks, guarded by one private lock object. Adding, lookup, removal
 * and update all synchronize on it. Lookups key on either id plus url or programId plus id.
 * Removal and update reuse the finders while already holding the lock, which works because JVM
 * monitors are reentrant.
 */
package app.download

class TaskCache {

    private val tasks = ArrayList<DownloadTask>()
    private val lock = Any()

    fun addAllTasks(tasks: Collection<DownloadTask>?): Boolean {
        // A null collection returns false. Unlike addTask, this adds every element without
        // checking for duplicates.
        synchronized(lock) { return if(tasks != null) this.tasks.addAll(tasks) else false }
    }

    fun addTask(task: DownloadTask): Boolean {
        // Refuses a task whose programId and id already match a cached entry, returning false
        // instead of adding a duplicate.
        synchronized(lock) { return if(findTaskWithProgramId(task.programId, task.id) == null) {
            this.tasks.add(task)
            true
        } else false }
    }

    fun clearCache() {
        synchronized(lock) {
            when {
                !tasks.isEmpty() -> tasks.clear()
            }
        }
    }

    /**
     * Returns the first task whose id and url both match, or null when none does.
     */
    fun findTask(id: String, url: String): DownloadTask? {
        synchronized(lock) {
            return this.tasks.firstOrNull {
                val iid = it?.id
                iid != null && iid == id && it.url == url
            }
        }
    }

    /**
     * Same search as findTask, but keyed on id plus programId instead of url.
     */
    fun findTaskWithProgramId(programId: String, id: String): DownloadTask? {
        synchronized(lock) {
            return this.tasks.firstOrNull {
                val iid = it?.id
                iid != null && iid == id && it.programId.equals(programId)
            }
        }
    }

    fun getCache(): ArrayList<DownloadTask> {
        return this.tasks
    }

    fun isEmpty(): Boolean {
        synchronized(lock) { return this.tasks.isEmpty() }
    }

    fun removeTask(task: DownloadTask): Boolean {
        synchronized(lock) { return this.tasks.remove(task) }
    }

    fun removeTask(id: String, url: String): Boolean {
        synchronized(lock) {
            // The nested findTask call takes the lock again, which is harmless because the monitor
            // is reentrant.
            val task = findTask(id, url)
            return if(task != null) this.tasks.remove(task) else false
        }
    }

    fun removeTaskWithProgramId(programId: String, id: String): Boolean {
        synchronized(lock) {
            val task = findTaskWithProgramId(programId, id)
            return if(task != null) this.tasks.remove(task) else false
        }
    }

    /**
     * Removes every cached task whose id equals the id of any given task, whatever its url or
     * programId. For example, a cache of [A id1, B id2, C id1] minus [X id1] leaves [B]. A null or
     * empty argument, or an empty cache, changes nothing.
     */
    fun removeTasks(tasks: ArrayList<DownloadTask>?) {
        synchronized(lock) {
            when {
                tasks != null -> when {
                    !tasks.isEmpty() -> {
                        when {
                            !this.tasks.isEmpty() -> {
                                try{
                                    for(t in tasks.indices) {
                                        val task = tasks[t]
                                        // walk backwards so removals don't shift the indices still to visit
                                        for(a in this.tasks.indices.reversed()) {
                                            val aTask = this.tasks[a]
                                            if(task.id == aTask.id) {
                                                this.tasks.remove(aTask)
                                            }
                                        }
                                    }
                                } catch (e: Exception) {
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    fun size(): Int {
        synchronized(lock) { return tasks.size }
    }

    fun update(update: DownloadTask) {
        // Finds the cached task by id and url and applies the other task's values through its
        // update(). It does nothing when no task matches.
        synchronized(lock) { return findTask(update.id, update.url)?.update(update) ?: Unit }
    }
}
