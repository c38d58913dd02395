/*
 * Serializable wrapper around one integer user id; several other payloads here embed it rather
 * than a bare int.
 */
package Zenretia;

public class DaneRozkazuIdUzytkownika extends DaneRozkazu{

 private int IdUzytkownika;

 private static final long serialVersionUID = 1009;

 public DaneRozkazuIdUzytkownika(int IdUzytkownika) {
  this.IdUzytkownika = IdUzytkownika;
 }

 public int getIdUzytkownika() {
  return IdUzytkownika;
 }

 public void setIdUzytkownika(int IdUzytkownika) {
  this.IdUzytkownika = IdUzytkownika;
 }

}
