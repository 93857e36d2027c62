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
 * android-all holds the hidden APIs that the SDK's android.jar leaves out. Where a hidden overload
 * makes a public call ambiguous (PopupWindow.showAtLocation(IBinder, ...) beside
 * showAtLocation(View, ...) for a generic findViewById argument), this writes a copy of the class
 * without it, for the compiler only.
 * Arguments: android-all jar, output folder; or --remove and the folder, once compiled.
 */
public class StripHiddenOverloads {

    private static final String[][] HIDDEN = {
            {"android/widget/PopupWindow", "showAtLocation", "(Landroid/os/IBinder;III)V"},
    };

    public static void main(String[] args) throws Exception {
        if (args[0].equals("--remove")) {
            for (String[] hidden : HIDDEN) {
                Files.deleteIfExists(Path.of(args[1], hidden[0] + ".class"));
            }
            return;
        }
        try (ZipFile jar = new ZipFile(args[0])) {
            for (String[] hidden : HIDDEN) {
                byte[] bytes;
                try (InputStream in = jar.getInputStream(jar.getEntry(hidden[0] + ".class"))) {
                    bytes = in.readAllBytes();
                }
                ClassWriter writer = new ClassWriter(0);
                new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9, writer) {
                    @Override
                    public MethodVisitor visitMethod(int access, String name, String descriptor,
                                                     String signature, String[] exceptions) {
                        if (name.equals(hidden[1]) && descriptor.equals(hidden[2])) {
                            return null;
                        }
                        return super.visitMethod(access, name, descriptor, signature, exceptions);
                    }
                }, 0);
                Path out = Path.of(args[1], hidden[0] + ".class");
                Files.createDirectories(out.getParent());
                Files.write(out, writer.toByteArray());
            }
        }
    }
}
