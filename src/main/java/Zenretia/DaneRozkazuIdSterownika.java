/*
 * Serializable wrapper around one integer controller id; several payloads here embed it to name a
 * controller.
 */
package Zenretia;

public class DaneRozkazuIdSterownika extends DaneRozkazu{

 private static final long serialVersionUID = 1014;

 private int idSterownika;

 public int getIdSterownika() {
  return idSterownika;
 }

 public void setIdSterownika(int idSterownika) {
  this.idSterownika = idSterownika;
 }

 public DaneRozkazuIdSterownika(int idSterownika) {
  this.idSterownika = idSterownika;
 }
}
