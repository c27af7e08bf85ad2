/*
 * Holds a single fixed int view id in a static constant.
 */
package app.ui;

public abstract class ViewIds {
   public static final int view_tree_disjoint_parent = 2131363674;
}
