import java.io.File;

import javax.swing.filechooser.FileFilter;

/*
 * File chooser filter of the CSV export: shows directories and .csv files.
 */
public class FiltrPlikow extends FileFilter {

    public boolean accept(File f) {
        return f.isDirectory() || f.getName().toLowerCase().endsWith(".csv");
    }

    public String getDescription() {
        return "Pliki CSV (*.csv)";
    }
}
