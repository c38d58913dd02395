/*
 * Serializable wrapper around one integer module id, so the id can travel as a payload by itself.
 */
package Zenretia;

public class DaneRozkazuIdModulu extends DaneRozkazu{

 private static final long serialVersionUID = 1008;

 private int idModulu;

 public int getIdModulu() {
  return idModulu;
 }

 public void setIdModulu(int idModulu) {
  this.idModulu = idModulu;
 }

 public DaneRozkazuIdModulu(int idModulu) {
  this.idModulu = idModulu;
 }

}
