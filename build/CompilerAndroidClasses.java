import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipFile;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

/**
 * The app was written against the SDK's android.jar of API 28; the build compiles against
 * android-all 15, which also holds hidden APIs and newer signatures. For the compiler alone, this
 * writes copies of the few android-all classes where that changes the meaning of the app's calls:
 * a hidden overload that makes a public call ambiguous (PopupWindow.showAtLocation(IBinder, ...)
 * beside showAtLocation(View, ...) for a generic findViewById argument) is left out, and a checked
 * exception added after API 28 (MediaMetadataRetriever.release() throws IOException since 29) is
 * dropped from the signature.
 * Arguments: android-all jar, output folder; or --remove and the folder, once compiled.
 */
public class CompilerAndroidClasses {

    private static final String LEAVE_OUT = "leave out";
    private static final String NO_THROWS = "no throws";

    /**
     * Each row is class internal name, method name, method descriptor, then LEAVE_OUT or
     * NO_THROWS. A row matches only on both name and descriptor, so other overloads of the same
     * method stay as they are.
     */
    private static final String[][] CHANGES = {
            {"android/widget/PopupWindow", "showAtLocation", "(Landroid/os/IBinder;III)V", LEAVE_OUT},
            {"android/media/MediaMetadataRetriever", "release", "()V", NO_THROWS},
    };

    public static void main(String[] args) throws Exception {
        if (args[0].equals("--remove")) {
            for (String[] change : CHANGES) {
                // --remove deletes exactly the paths written below, so it must read the same
                // CHANGES table as the writing run.
                Files.deleteIfExists(Path.of(args[1], change[0] + ".class"));
            }
            return;
        }
        try (ZipFile jar = new ZipFile(args[0])) {
            for (String[] change : CHANGES) {
                byte[] bytes;
                try (InputStream in = jar.getInputStream(jar.getEntry(change[0] + ".class"))) {
                    bytes = in.readAllBytes();
                }
                // With flags 0, no frames or max sizes are recomputed. That is enough here because
                // kept methods pass through with their bytecode unchanged.
                ClassWriter writer = new ClassWriter(0);
                new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9, writer) {
                    @Override
                    public MethodVisitor visitMethod(int access, String name, String descriptor,
                                                     String signature, String[] exceptions) {
                        if (name.equals(change[1]) && descriptor.equals(change[2])) {
                            if (change[3].equals(LEAVE_OUT)) {
                                // Returning no visitor drops the method from the written class.
                                return null;
                            }
                            // With no exception list, the class carries no throws clause, so
                            // callers need no catch for it.
                            exceptions = null;
                        }
                        return super.visitMethod(access, name, descriptor, signature, exceptions);
                    }
                }, 0);
                Path out = Path.of(args[1], change[0] + ".class");
                // The package folders under the output folder may not exist yet.
                Files.createDirectories(out.getParent());
                Files.write(out, writer.toByteArray());
            }
        }
    }
}
