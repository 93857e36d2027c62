package server;

/**
 * Part of the app server's replacement: a file posted in a multipart request, kept in memory.
 */
public class Upload {

    public final String fileName;
    public final String contentType;
    public final byte[] bytes;

    public Upload(String fileName, String contentType, byte[] bytes) {
        this.fileName = fileName;
        this.contentType = contentType;
        this.bytes = bytes;
    }
}
