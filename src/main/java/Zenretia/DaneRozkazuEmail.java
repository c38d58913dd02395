/*
 * Serializable payload holding one e-mail address, sent to ask for a password reminder.
 */
package Zenretia;

public class DaneRozkazuEmail extends DaneRozkazu{

 private static final long serialVersionUID = 1006;

 private String Email;

 public DaneRozkazuEmail(String Email) {
  this.Email = Email;
 }

 public String getEmail() {
  return Email;
 }

}
