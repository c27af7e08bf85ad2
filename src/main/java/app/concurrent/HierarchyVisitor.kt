package app.concurrent

/**
 * One step of a walk up a class hierarchy: runs against the class being visited, as
 * [FieldWriter] does to set a field declared there.
 */
interface HierarchyVisitor {
    fun run(traversalClazz: Class<*>): Void?
}
