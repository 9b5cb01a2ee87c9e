// Runs in generate-sources (gmavenplus). Puts each AAR's classes on Maven's class paths,
// compiles the app's resources with Debian's aapt against the AARs' resources, writes the
// R classes, and the test_config.properties that Robolectric reads.
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def base = project.basedir
def target = new File(project.build.directory)
def aarRoot = new File(target, 'aars')
def frameworkApk = '/usr/share/android-framework-res/framework-res.apk'
def appPackage = project.properties['android.package']
def ownPackages = project.properties['android.ownRPackages'].split(',')*.trim()

def run = { List cmd ->
    def p = new ProcessBuilder(cmd.collect { it.toString() }).redirectErrorStream(true).start()
    def out = p.inputStream.text
    if (p.waitFor() != 0) throw new RuntimeException("${cmd[0]} failed:\n$out")
    out
}

def frameworkAttrs = null
def attrsOf = {
    if (frameworkAttrs == null) {
        frameworkAttrs = (run(['aapt', 'dump', 'resources', frameworkApk]) =~ /android:attr\/([A-Za-z0-9_]+)/)
                .collect { it[1] } as Set
    }
    frameworkAttrs
}

def unzip = { File zip, File dir ->
    new ZipFile(zip).withCloseable { z ->
        z.entries().each { ZipEntry e ->
            def f = new File(dir, e.name)
            if (e.directory) { f.mkdirs(); return }
            f.parentFile.mkdirs()
            f.withOutputStream { it << z.getInputStream(e) }
        }
    }
}

// Joins classes.jar and libs/*.jar into one jar.
def mergeJars = { List<File> jars, File out ->
    def names = [] as Set
    new ZipOutputStream(out.newOutputStream()).withCloseable { zos ->
        jars.findAll { it.exists() }.each { jar ->
            new ZipFile(jar).withCloseable { z ->
                z.entries().each { ZipEntry e ->
                    if (e.directory || !names.add(e.name)) return
                    zos.putNextEntry(new ZipEntry(e.name))
                    zos << z.getInputStream(e)
                    zos.closeEntry()
                }
            }
        }
    }
}

// The rewrites that Debian's aapt (Android 10) needs to read a current AAR's res.
def rewriteXml = { String text, boolean values, Map macros ->
    def fw = attrsOf()
    text = text.replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
    text = text.replaceAll(/<id\s+name="([^"]+)"\s*>\s*<\/id>/, '<item type="id" name="$1"/>')
    text = text.replaceAll(/(?s)<macro\s+name="[^"]+"\s*>.*?<\/macro>/, '')
    text = text.replaceAll(/@macro\/([A-Za-z0-9_.]+)/) { all, name -> macros[name] ?: all }
    text = text.replaceAll(/<attr([^>]*?)\sformat="[^"]*"([^>]*name="android:[^"]+"[^>]*)>/, '<attr$1$2>')
    text = text.replaceAll(/<attr([^>]*name="android:[^"]+"[^>]*?)\sformat="[^"]*"([^>]*)>/, '<attr$1$2>')
    text = text.replaceAll(/<dimen\s+name="([^"]+)"\s*>([^<]*%)<\/dimen>/, '<item type="dimen" format="fraction" name="$1">$2</item>')
    if (!values) text = text.replace('"@id/', '"@+id/')
    // Framework attributes that API 29 lacks.
    text = text.replaceAll(/<attr\s+name="android:([A-Za-z0-9_]+)"/) { all, n -> fw.contains(n) ? all : "<attr name=\"android_$n\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"" }
    text = text.replaceAll(/(?s)<item\s+name="android:([A-Za-z0-9_]+)"\s*>.*?<\/item>/) { all, n -> fw.contains(n) ? all : '' }
    text = text.replaceAll(/\sandroid:([A-Za-z0-9_]+)="[^"]*"/) { all, n -> fw.contains(n) ? all : '' }
    text
}

def rewriteRes = { File from, File to ->
    def macros = [:]
    from.eachDirMatch(~/values.*/) { d ->
        d.eachFileMatch(~/.*\.xml/) { f ->
            (f.text =~ /(?s)<macro\s+name="([^"]+)"\s*>(.*?)<\/macro>/).each { macros[it[1]] = it[2].trim() }
        }
    }
    from.eachDir { d ->
        def v = (d.name =~ /-v(\d+)/)
        if (v.find() && (v.group(1) as int) > 29) return
        def values = d.name.startsWith('values')
        d.eachFile { f ->
            def out = new File(to, "${d.name}/${f.name}")
            out.parentFile.mkdirs()
            if (f.name.endsWith('.xml')) out.text = rewriteXml(f.getText('UTF-8'), values, macros)
            else out.bytes = f.bytes
        }
    }
}

def libraries = []   // [package, R.txt]
def resDirs = []
project.artifacts.each { a ->
    if (a.type != 'aar') return
    def dir = new File(aarRoot, "${a.groupId}_${a.artifactId}")
    def jar = new File(dir, 'merged.jar')
    def done = new File(dir, '.done')
    if (!done.exists() || done.text != a.version) {
        dir.deleteDir()
        unzip(a.file, new File(dir, 'aar'))
        def libs = new File(dir, 'aar/libs').listFiles()?.findAll { it.name.endsWith('.jar') } ?: []
        mergeJars([new File(dir, 'aar/classes.jar')] + libs, jar)
        def res = new File(dir, 'aar/res')
        if (res.exists()) rewriteRes(res, new File(dir, 'res'))
        done.text = a.version
    }
    if (new File(dir, 'res').exists()) resDirs << new File(dir, 'res')
    def rTxt = new File(dir, 'aar/R.txt')
    def manifest = new File(dir, 'aar/AndroidManifest.xml')
    if (rTxt.exists() && rTxt.length() > 0 && manifest.exists()) {
        def m = manifest.text =~ /package="([^"]+)"/
        if (m.find()) libraries << [m.group(1), rTxt]
    }
    a.file = jar
    def handler = new DefaultArtifactHandler('aar')
    handler.extension = 'jar'
    handler.language = 'java'
    handler.addedToClasspath = true
    a.artifactHandler = handler
}

// aapt: the app's res first, since the first -S wins.
def gen = new File(target, 'generated-sources/r')
def symbols = new File(target, 'symbols')
gen.mkdirs(); symbols.mkdirs()
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', new File(base, 'src/main/AndroidManifest.xml'), '-I', frameworkApk,
           '-J', gen, '--output-text-symbols', symbols, '-F', new File(target, 'resources.ap_')]
if (new File(base, 'src/main/assets').exists()) cmd += ['-A', new File(base, 'src/main/assets')]
cmd += ['-S', new File(base, 'src/main/res')]
resDirs.each { cmd += ['-S', it] }
run(cmd)

// R.txt lines by type and name, with the app's values.
def appSymbols = [:]
new File(symbols, 'R.txt').eachLine { line ->
    def p = line.split(' ', 4)
    if (p.length == 4) appSymbols["${p[1]} ${p[2]}"] = line
}
def writeR = { String pkg, Collection<String> lines ->
    def byType = new TreeMap<String, List<String>>()
    lines.each { line ->
        def p = line.split(' ', 4)
        byType.computeIfAbsent(p[1]) { [] } << "    public static final ${p[0]} ${p[2]} = ${p[3]};"
    }
    def sb = new StringBuilder("package $pkg;\n\npublic final class R {\n")
    byType.each { type, fields ->
        sb << "  public static final class $type {\n" << fields.unique().join('\n') << "\n  }\n"
    }
    sb << '}\n'
    def f = new File(gen, pkg.replace('.', '/') + '/R.java')
    f.parentFile.mkdirs()
    f.text = sb.toString()
}
libraries.each { pkg, rTxt ->
    if (pkg == appPackage) return
    def lines = []
    rTxt.eachLine { line ->
        def p = line.split(' ', 4)
        if (p.length == 4 && appSymbols["${p[1]} ${p[2]}"]) lines << appSymbols["${p[1]} ${p[2]}"]
    }
    writeR(pkg, lines)
}
ownPackages.each { pkg -> if (pkg != appPackage) writeR(pkg, appSymbols.values()) }

def config = new File(target, 'test-classes/com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = """android_merged_manifest=${new File(base, 'src/main/AndroidManifest.xml').absolutePath}
android_resource_apk=${new File(target, 'resources.ap_').absolutePath}
android_custom_package=$appPackage
"""
