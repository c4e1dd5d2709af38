// Android part of the Maven build, run by gmavenplus-plugin at generate-sources (`project` is the MavenProject).
//  1. Unpacks each AAR dependency to target/aar/<group>.<artifact>-<version>/ and puts its classes.jar
//     (joined with any libs/*.jar) on the compile and test class path, in the AAR's own scope.
//  2. Rewrites what Debian's aapt (Android 10) rejects in aapt2-era library resources: <id name=..>,
//     format= on android: attrs, forward @id/ references, <dimen>N%</dimen>, <macro> (inlined).
//  3. Builds target/aapt/android-compat.apk: the framework attrs and colors that are newer than Debian's
//     framework-res.apk (API 29), e.g. android:attr/lStar, with their real ids read from the android-all jar.
//  4. Runs aapt: target/app-res.apk (resources + assets) and R.java for the app and every library package.
//  5. Writes com/android/tools/test_config.properties, which tells Robolectric where the manifest and apk are.
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

def aapt = 'aapt'
def frameworkRes = new File('/usr/share/android-framework-res/framework-res.apk')
if (!frameworkRes.exists()) throw new IllegalStateException("$frameworkRes is missing: apt-get install aapt android-framework-res")
def base = project.basedir
def target = new File(project.build.directory)
def manifest = new File(base, 'src/main/AndroidManifest.xml')
def appPackage = (manifest.text =~ /package="([^"]+)"/)[0][1]
def appRes = new File(base, 'src/main/res')
def assets = new File(base, 'src/main/assets')
def work = new File(target, 'aapt')
def genDir = new File(target, 'generated-sources/aapt')
def apk = new File(target, 'app-res.apk')

def run = { List cmd ->
    def p = cmd.collect { it.toString() }.execute()
    def out = new StringBuilder(), err = new StringBuilder()
    p.waitForProcessOutput(out, err)
    // aapt warns about the compat apk's entry counts on every lookup: drop that noise
    def errors = err.readLines().findAll { !it.startsWith('ResourceType W') }.join('\n')
    if (p.exitValue() != 0) throw new IllegalStateException("${cmd.take(2).join(' ')} failed:\n$errors")
    out.toString()
}

// aapt2-only forms found in current androidx/material AARs, rewritten to what aapt accepts
def downlevel = { String path, String xml ->
    if (path ==~ /res\/values[^\/]*\/[^\/]+\.xml/) {
        xml.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
           .replaceAll(/<attr\b[^>]*\bname="android:[^"]+"[^>]*\/>/) { String m -> m.replaceAll(/\s+format="[^"]*"/, '') }
           .replaceAll(/<dimen name="([^"]+)">(-?[0-9.]+%p?)<\/dimen>/, '<item name="$1" type="dimen" format="fraction">$2</item>')
    } else {
        xml.replace('="@id/', '="@+id/')   // forward references to ids declared later in the same file
    }
}

// 1 + 2: unpack the AARs and put their jars on the class path
def libDirs = []
project.artifacts.findAll { it.type == 'aar' }.toList().each { a ->
    def dir = new File(target, "aar/${a.groupId}.${a.artifactId}-${a.version}")
    def done = new File(dir, '.unpacked')
    if (!done.exists()) {
        new ZipFile(a.file).withCloseable { zip ->
            zip.entries().findAll { !it.directory }.each { e ->
                def out = new File(dir, e.name)
                out.parentFile.mkdirs()
                byte[] bytes = zip.getInputStream(e).bytes
                if (e.name ==~ /res\/.+\.xml/) bytes = downlevel(e.name, new String(bytes, 'UTF-8')).getBytes('UTF-8')
                out.bytes = bytes
            }
        }
        // aapt2 macros (material >= 1.9): inline @macro/name references, drop the <macro> definitions
        def resDir = new File(dir, 'res'), macros = [:]
        def xmlFiles = []
        if (resDir.directory) resDir.eachFileRecurse(groovy.io.FileType.FILES) { if (it.name.endsWith('.xml')) xmlFiles << it }
        xmlFiles.each { f -> (f.text =~ /<macro name="([^"]+)">([^<]*)<\/macro>/).each { macros[it[1]] = it[2].trim() } }
        if (macros) xmlFiles.each { f ->
            def text = f.text
            if (text.contains('macro')) {
                f.text = text.replaceAll(/\s*<macro name="[^"]+">[^<]*<\/macro>/, '')
                             .replaceAll(/@macro\/(\w+)/) { all, name -> macros[name] }
            }
        }
        // an AAR may ship more jars in libs/ (emoji2 does): one artifact has one file, so join them
        def libs = new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }
        if (libs) {
            def seen = [] as Set
            new ZipOutputStream(new File(dir, 'classes-and-libs.jar').newOutputStream()).withCloseable { out ->
                ([new File(dir, 'classes.jar')] + libs).each { jar ->
                    new ZipFile(jar).withCloseable { zip ->
                        zip.entries().findAll { !it.directory && seen.add(it.name) }.each { e ->
                            out.putNextEntry(new ZipEntry(e.name))
                            out << zip.getInputStream(e)
                            out.closeEntry()
                        }
                    }
                }
            }
        }
        done.text = a.file.path
    }
    def joined = new File(dir, 'classes-and-libs.jar')
    a.file = joined.exists() ? joined : new File(dir, 'classes.jar')
    a.artifactHandler.addedToClasspath = true
    if (a.scope != 'test') libDirs << dir
}

// 3: framework attrs and colors newer than framework-res.apk, with ids from android-all
def compatApk = new File(work, 'android-compat.apk')
if (!compatApk.exists()) {
    def known = (run([aapt, 'dump', 'resources', frameworkRes]) =~ / android:(\w+\/\w+):/).collect { it[1] } as Set
    def androidAll = project.artifacts.find { it.groupId == 'org.robolectric' && it.artifactId == 'android-all' }.file
    def loader = new URLClassLoader([androidAll.toURI().toURL()] as URL[], (ClassLoader) null)
    def xml = new StringBuilder('<resources>\n')
    [attr: 0x01, color: 0x06].each { type, typeId ->   // (some API 35 attrs live in a staging type: skip those)
        loader.loadClass("android.R\$$type").fields.findAll {
            !known.contains("$type/${it.name}".toString()) && (it.getInt(null) >> 16 & 0xff) == typeId
        }.each { f ->
            xml << (type == 'attr' ? "  <attr name=\"${f.name}\"/>" : "  <color name=\"${f.name}\">#00000000</color>")
            xml << " <public type=\"$type\" name=\"${f.name}\" id=\"${String.format('0x%08x', f.getInt(null))}\"/>\n"
        }
    }
    loader.close()
    def dir = new File(work, 'android-compat')
    new File(dir, 'res/values').mkdirs()
    new File(dir, 'AndroidManifest.xml').text = '<manifest package="android"/>\n'
    new File(dir, 'res/values/public.xml').text = xml.append('</resources>\n').toString()
    run([aapt, 'package', '-f', '-x', '-M', new File(dir, 'AndroidManifest.xml'), '-S', new File(dir, 'res'), '-F', compatApk])
}

// 4: the resources apk and the app's R.java; R.java for each library package holds the symbols of the
//    library's R.txt with their final ids (what aapt --extra-packages does, at a fraction of the size)
def cmd = [aapt, 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest, '-S', appRes] +
        libDirs.collect { new File(it, 'res') }.findAll { it.directory }.collectMany { ['-S', it] } +
        ['-I', compatApk, '-I', frameworkRes, '-A', assets, '-J', genDir, '--output-text-symbols', work, '-F', apk]
def inputs = [manifest]
[appRes, assets].findAll { it.exists() }.each { it.eachFileRecurse(groovy.io.FileType.FILES) { inputs << it } }
def stamp = new File(work, 'aapt-inputs.txt')
def key = cmd.join(' ') + '\n' + inputs.collect { "${it} ${it.lastModified()}" }.sort().join('\n')
if (!apk.exists() || !genDir.exists() || !stamp.exists() || stamp.text != key) {
    genDir.deleteDir()
    genDir.mkdirs()
    run(cmd)
    def ids = [:]   // "type name" -> "javaType value", e.g. "layout main" -> "int 0x7f0e0001"
    new File(work, 'R.txt').eachLine { line ->
        def (javaType, type, name, value) = line.split(' ', 4)
        ids["$type $name".toString()] = "$javaType $name = $value"
    }
    def missing = 0   // symbols that a newer version of a dependency no longer has
    libDirs.findAll { new File(it, 'R.txt').length() > 0 }.groupBy {
        (new File(it, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)[0][1]
    }.each { pkg, dirs ->
        if (pkg == appPackage) return
        def types = new TreeMap<String, Set<String>>()
        dirs.each { new File(it, 'R.txt').eachLine { line ->
            def (javaType, type, name) = line.split(' ')
            def field = ids["$type $name".toString()]
            if (field) types.computeIfAbsent(type) { new TreeSet() } << "    public static final ${field};"
            else missing++
        } }
        def java = new File(genDir, pkg.replace('.', '/') + '/R.java')
        java.parentFile.mkdirs()
        java.text = "package ${pkg};\n\npublic final class R {\n" + types.collect { type, fields ->
            "  public static final class ${type} {\n${fields.join('\n')}\n  }\n" }.join() + '}\n'
    }
    log.info("aapt: ${apk.name}, R.java for ${appPackage} and the libraries (${missing} R.txt symbols without a resource skipped)")
    stamp.text = key
}
project.addCompileSourceRoot(genDir.path)
// stand-ins for libraries that cannot run here or are not served (stubs/README.md)
project.addCompileSourceRoot(new File(base, 'stubs/lib').path)
project.addTestCompileSourceRoot(new File(base, 'stubs/servers').path)

// 5: what Robolectric 4.18.1 reads from the test class path (DefaultManifestFactory)
def config = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = """\
android_merged_manifest=${manifest.absolutePath}
android_resource_apk=${apk.absolutePath}
android_custom_package=${appPackage}
"""
