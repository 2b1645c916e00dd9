package unnamed;

import android.net.Uri;
import android.provider.DocumentsContract;

/**
 * Checks the folder the user picked in the document tree picker.
 */
public class SdCardPermissionHelper {

    /**
     * True when the tree Uri is the root of a removable volume: its document id is a volume name
     * followed by ":" (for example "1A2B-3C4D:"), not the phone's own "primary:".
     */
    public boolean isSdcardUri(Uri uri) {
        String documentId = DocumentsContract.getTreeDocumentId(uri);
        return documentId.endsWith(":") && !documentId.equals("primary:");
    }
}
