/*
 * Contract for remote records that carry a ParseFile together with a long value stored as its
 * checksum.
 */
package co.pelrarel.app.core.sync.model;

import com.parse.ParseFile;

public interface HasParseFile {

    public void setFile(ParseFile file);

    public ParseFile getFile();
    
    public void setFileChecksum(long checksum);
    
    public long getFileChecksum();

}
