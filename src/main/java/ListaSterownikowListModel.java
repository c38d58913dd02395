/*
 * Exposes the controller list held by a DaneRozkazuListaSterownikow to Swing lists, reading it
 * afresh on each call; no change events are fired.
 */
import Zenretia.DaneRozkazuListaSterownikow;

import javax.swing.AbstractListModel;

public class ListaSterownikowListModel extends AbstractListModel {
	private static final long serialVersionUID = 1L;
	
	DaneRozkazuListaSterownikow lista;
    public ListaSterownikowListModel(DaneRozkazuListaSterownikow lista) {
        this.lista = lista;
    }
    
    public Object getElementAt(int index) {
        return lista.getListaSterownikow().get(index);
    }

    public int getSize() {
        return lista.getListaSterownikow().size();
    }
}
