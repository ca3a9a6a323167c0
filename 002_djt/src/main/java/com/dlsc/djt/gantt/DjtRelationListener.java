/*
 * Callbacks for relations being created and destroyed.
 */
package com.dlsc.djt.gantt;

public interface DjtRelationListener {
  public void relationCreated(DjtRelation relation);
  public void relationDestroyed(DjtRelation relation);
}
