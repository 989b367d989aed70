/*
 * Unpacks the AAR archives listed for the build and compiles their Android resources together with
 * the app's own. main reads the two path lists and returns early when a stamp file is newer than
 * every input. Otherwise it expands each main AAR through expand, which streams classes.jar and
 * libs jars into unjar (and, for one library, through rewrite) and copies res entries out. It
 * gathers the res folders and manifest packages, runs aapt once, and writes the stamp last, so a
 * run that fails is repeated in full next time.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build helper, run by exec-maven-plugin with the JDK's single-file launcher.
 * Expands the AAR dependencies listed by dependency:build-classpath (classes.jar and libs/*.jar
 * into target/classes, test-only AARs into target/test-classes), keeps each AAR's res and
 * manifest package, and runs Debian's aapt over src/main/res and the AARs' res to make R and
 * target/resources.ap_. Nothing is done when no input changed since the last run.
 * Arguments: basedir, target dir, the main AAR list file, the test AAR list file.
 */
public class Aars {
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    static final String[] APP_PACKAGES = {"com.ixvilin.arizto.common", "org.mivaro.vplayer"};
    /** dagger-android-support predates AndroidX: its class names are rewritten when unpacked. */
    static final String[][] ANDROIDX = {
            {"android/support/v4/app/", "androidx/fragment/app/"},
            {"android/support/v7/app/", "androidx/appcompat/app/"},
            {"android/support/annotation/", "androidx/annotation/"}};

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]);
        Path target = Paths.get(args[1]);
        List<Path> main = read(Paths.get(args[2]));
        List<Path> test = read(Paths.get(args[3]));
        // An archive on both lists is unpacked only into classes, not a second time into
        // test-classes.
        test.removeAll(main);
        // The stamp's modified time marks the last successful run; it is written only after aapt
        // exits with 0.
        Path stamp = target.resolve("aars.stamp");
        Path res = base.resolve("src/main/res");
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        List<Path> inputs = new ArrayList<>(main);
        inputs.addAll(test);
        inputs.add(manifest);
        // The main list file is itself an input, so a changed dependency set triggers a rebuild
        // even when every remaining AAR is older than the stamp.
        inputs.add(Paths.get(args[2]));
        // The comparison is strict, so an input with the same millisecond as the stamp rebuilds.
        // The classes/androidx check makes a wiped classes folder get refilled even though the
        // stamp survived.
        if (Files.exists(stamp) && newest(inputs, res, base.resolve("src/main/assets")) < Files.getLastModifiedTime(stamp).toMillis()
                && Files.exists(target.resolve("classes/androidx"))) {
            return;
        }
        // Insertion order keeps APP_PACKAGES first and drops a package that appears twice, so the
        // joined --extra-packages list is stable and names each package once.
        Set<String> packages = new LinkedHashSet<>(List.of(APP_PACKAGES));
        List<String> resDirs = new ArrayList<>();
        Path aarRes = target.resolve("aar-res");
        for (Path aar : main) {
            // "core.aar" becomes "core", giving aar-res/core as that archive's resource folder.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = aarRes.resolve(name);
            // Only archives whose file name starts with dagger-android-support get their class
            // names rewritten.
            String pkg = expand(aar, target.resolve("classes"), dir, name.startsWith("dagger-android-support"));
            if (pkg != null) {
                packages.add(pkg);
            }
            if (Files.isDirectory(dir.resolve("res"))) {
                resDirs.add(dir.resolve("res").toString());
            }
        }
        for (Path aar : test) {
            // A null resDir means test-only archives add no resources, and their manifest package
            // is ignored.
            expand(aar, target.resolve("test-classes"), null, false);
        }
        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(gen);
        // -f overwrites existing output, -m writes R.java into package folders under -J, and -I
        // links against the framework resources.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", FRAMEWORK, "-S", res.toString()));
        for (String dir : resDirs) {
            cmd.add("-S");
            cmd.add(dir);
        }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) {
            cmd.add("-A");
            cmd.add(assets.toString());
        }
        cmd.addAll(List.of("-J", gen.toString(), "--extra-packages", String.join(":", packages),
                "-F", target.resolve("resources.ap_").toString()));
        // inheritIO sends aapt's messages to the build log; a non-zero exit throws before the
        // stamp is written.
        Process process = new ProcessBuilder(cmd).inheritIO().start();
        if (process.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }
        Files.write(stamp, new byte[0]);
    }

    /**
     * Splits on the platform path separator (":" on Unix). A missing or blank file gives an empty
     * list, and empty pieces are skipped, so "a.aar::b.aar" yields two paths.
     */
    static List<Path> read(Path list) throws IOException {
        List<Path> paths = new ArrayList<>();
        String text = Files.exists(list) ? new String(Files.readAllBytes(list), StandardCharsets.UTF_8).trim() : "";
        for (String entry : text.split(File.pathSeparator)) {
            if (!entry.isEmpty()) {
                paths.add(Paths.get(entry));
            }
        }
        return paths;
    }

    /**
     * Returns the latest modified time among the files and every path under each existing
     * directory, the directory itself included, or 0 when there is nothing. Missing directories
     * are skipped, but a missing file makes getLastModifiedTime throw.
     */
    static long newest(List<Path> files, Path... dirs) throws IOException {
        long newest = 0;
        for (Path file : files) {
            newest = Math.max(newest, Files.getLastModifiedTime(file).toMillis());
        }
        for (Path dir : dirs) {
            if (Files.isDirectory(dir)) {
                try (Stream<Path> walk = Files.walk(dir)) {
                    for (Path file : (Iterable<Path>) walk::iterator) {
                        newest = Math.max(newest, Files.getLastModifiedTime(file).toMillis());
                    }
                }
            }
        }
        return newest;
    }

    /** Expands an AAR's jars into classes and its res into resDir; returns its manifest package. */
    static String expand(Path aar, Path classes, Path resDir, boolean androidx) throws IOException {
        String pkg = null;
        // Entries are read in archive order; if several manifests matched, the last one's package
        // would be returned.
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(aar))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                String name = entry.getName();
                if (entry.isDirectory()) {
                    continue;
                }
                if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                    // The nested stream reads only the current entry, because the outer stream
                    // reports end of data at the entry's end. Wrapping in NonClosing keeps a close
                    // of the inner stream from closing the archive.
                    unjar(new ZipInputStream(new NonClosing(zip)), classes, androidx);
                } else if (resDir != null && name.startsWith("res/")) {
                    Path out = resDir.resolve(name);
                    Files.createDirectories(out.getParent());
                    // Copy stops at the end of the current entry; REPLACE_EXISTING lets a rerun
                    // overwrite the files of the previous one.
                    Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
                } else if (name.equals("AndroidManifest.xml")) {
                    // Takes the first package="..." attribute in the manifest text; with none, pkg
                    // stays null and main adds nothing.
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                            .matcher(new String(zip.readAllBytes(), StandardCharsets.UTF_8));
                    pkg = m.find() ? m.group(1) : null;
                }
            }
        }
        return pkg;
    }

    static void unjar(ZipInputStream jar, Path classes, boolean androidx) throws IOException {
        for (ZipEntry entry; (entry = jar.getNextEntry()) != null; ) {
            // META-INF entries such as jar manifests and signatures are left out; a class present
            // in two jars ends up as the one written last.
            if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
                continue;
            }
            byte[] data = jar.readAllBytes();
            if (androidx && entry.getName().endsWith(".class")) {
                data = rewrite(data);
            }
            // The entry name is used as the relative path, so "a/b/C.class" lands at
            // classes/a/b/C.class.
            Path out = classes.resolve(entry.getName());
            Files.createDirectories(out.getParent());
            Files.write(out, data);
        }
    }

    /** Rewrites the class file's UTF-8 constants from the support library's names to AndroidX's. */
    static byte[] rewrite(byte[] data) throws IOException {
        // Walks the constant pool: the magic number and version are copied as two ints, then
        // entries 1 to count-1. Tag 1 strings are read and written as modified UTF-8 with each
        // ANDROIDX prefix replaced, so "Landroid/support/v4/app/Fragment;" becomes
        // "Landroidx/fragment/app/Fragment;". The rest of the class refers to the pool by index,
        // so changed string lengths need no further edits.
        DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(data));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(in.readInt());
        out.writeInt(in.readInt());
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1:
                    String text = in.readUTF();
                    for (String[] pair : ANDROIDX) {
                        text = text.replace(pair[0], pair[1]);
                    }
                    out.writeUTF(text);
                    break;
                case 5:
                case 6:
                    out.writeLong(in.readLong());
                    // Long and double constants take two pool slots, so the index skips one.
                    i++;
                    break;
                case 7:
                case 8:
                case 16:
                case 19:
                case 20:
                    out.writeShort(in.readUnsignedShort());
                    break;
                case 15:
                    out.writeByte(in.readUnsignedByte());
                    out.writeShort(in.readUnsignedShort());
                    break;
                default:
                    // The remaining tags (integer, float, field, method and interface refs,
                    // name-and-type, dynamic) are four bytes each.
                    out.writeInt(in.readInt());
            }
        }
        // Everything after the pool is copied unchanged.
        in.transferTo(out);
        return bytes.toByteArray();
    }

    /** Lets a nested zip stream read one entry without closing the outer stream. */
    static class NonClosing extends java.io.FilterInputStream {
        NonClosing(InputStream in) {
            super(in);
        }

        /**
         * Does nothing, so the wrapped outer stream stays open for its next entry.
         */
        @Override
        public void close() {
        }
    }
}
