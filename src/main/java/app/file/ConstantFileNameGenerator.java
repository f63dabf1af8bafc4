/*
 * Names log files for the xlog file printer: every call returns the constructor's name whatever
 * index or offset is passed, and it reports the name as not changeable, so output stays in one
 * file.
 */
package app.file;

import com.elvishew.xlog.printer.file.naming.FileNameGenerator;

public class ConstantFileNameGenerator implements FileNameGenerator {
    private final String fileName;

    public ConstantFileNameGenerator(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public String generateFileName(int index, long indexOffset) {
        return fileName;
    }

    @Override
    public boolean isFileNameChangeable() {
        return false;
    }
}
