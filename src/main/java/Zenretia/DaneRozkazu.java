/*
 * Abstract serializable base type for the command payload classes; it declares no members.
 */
package Zenretia;

import java.io.Serializable;

public abstract class DaneRozkazu implements Serializable{

 private static final long serialVersionUID = 1000;

}
