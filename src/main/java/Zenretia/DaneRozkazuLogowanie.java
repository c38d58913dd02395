/*
 * Serializable payload with the login name and password that the client sends to sign in.
 */
package Zenretia;

public class DaneRozkazuLogowanie extends DaneRozkazu{

 private static final long serialVersionUID = 1011;

 private String Login;
 private String Haslo;

 public DaneRozkazuLogowanie(String Login, String Haslo) {
  this.Login = Login;
  this.Haslo = Haslo;
 }

 public String getLogin() {
  return Login;
 }

 public String getHaslo() {
  return Haslo;
 }

}
