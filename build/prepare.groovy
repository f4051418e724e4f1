// Build step, run by gmavenplus in the initialize phase:
// 1. puts each AAR's classes.jar on the class path and collects its res/ and manifest package;
// 2. copies src/main/java, less the parts listed in out-of-build.txt, to target/src (the compiled sources);
// 3. relocates kotlin-android-extensions for the unshaded compiler;
// 4. runs aapt for R and the resource apk, and writes Robolectric's test_config.properties.
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.objectweb.asm.ClassReader
import org.objectweb.asm.ClassWriter
import org.objectweb.asm.commons.ClassRemapper
import org.objectweb.asm.commons.Remapper
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

def base = project.basedir
def target = new File(project.build.directory)
def appPackage = project.properties['app.package']

// 1. AARs
def aarRes = []
def aarPackages = []
def classpathHandler = new DefaultArtifactHandler('aar')
classpathHandler.addedToClasspath = true
classpathHandler.extension = 'aar'
project.artifacts.each { a ->
    if (a.file == null || !a.file.name.endsWith('.aar')) return
    def dir = new File(target, "aars/${a.groupId}.${a.artifactId}-${a.version}")
    if (!dir.exists()) {
        def zip = new ZipFile(a.file)
        zip.entries().each { ZipEntry e ->
            if (e.directory) return
            def out = new File(dir, e.name)
            out.parentFile.mkdirs()
            out.withOutputStream { o -> o << zip.getInputStream(e) }
        }
        zip.close()
    }
    def jar = new File(dir, 'classes.jar')
    if (!jar.exists()) new ZipOutputStream(new FileOutputStream(jar)).close()
    a.file = jar
    a.artifactHandler = classpathHandler
    def res = new File(dir, 'res')
    if (res.isDirectory() && res.list().length > 0) aarRes << res
    def manifest = new File(dir, 'AndroidManifest.xml')
    if (manifest.exists()) {
        def pkg = new groovy.xml.XmlSlurper().parse(manifest).@package.text()
        if (pkg) aarPackages << pkg
    }
}

// 2. the compiled sources
def srcIn = new File(base, 'src/main/java')
def srcOut = new File(target, 'src')
def excluded = new File(base, 'out-of-build.txt').readLines()
        .collect { it.trim() }.findAll { it && !it.startsWith('#') }
def isExcluded = { String rel -> excluded.any { p -> p.endsWith('/') ? rel.startsWith(p) : rel == p } }
srcOut.deleteDir()
srcIn.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    def rel = srcIn.toPath().relativize(f.toPath()).toString().replace('\\', '/')
    if (isExcluded(rel)) return
    def out = new File(srcOut, rel)
    out.parentFile.mkdirs()
    Files.copy(f.toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES)
}
def generatedR = new File(target, 'generated-sources/r')
project.compileSourceRoots.clear()
project.addCompileSourceRoot(srcOut.path)
project.addCompileSourceRoot(generatedR.path)
project.addCompileSourceRoot(project.properties['stubs.sources'])
project.addTestCompileSourceRoot(new File(base, 'stubs/server').path)

// 3. kotlin-android-extensions for the unshaded compiler
def kae = new File(target, 'kae').listFiles().find { it.name.startsWith('kotlin-android-extensions-') }
def relocated = new File(target, 'kae/relocated.jar')
if (!relocated.exists() || relocated.lastModified() < kae.lastModified()) {
    def prefix = 'org/jetbrains/kotlin/com/intellij/'
    def remapper = new Remapper() {
        @Override
        String map(String name) { name.startsWith(prefix) ? name.substring('org/jetbrains/kotlin/'.length()) : name }
    }
    def zip = new ZipFile(kae)
    new ZipOutputStream(new FileOutputStream(relocated)).withCloseable { out ->
        zip.entries().each { ZipEntry e ->
            if (e.directory) return
            byte[] bytes = zip.getInputStream(e).bytes
            if (e.name.endsWith('.class')) {
                def writer = new ClassWriter(0)
                new ClassReader(bytes).accept(new ClassRemapper(writer, remapper), 0)
                bytes = writer.toByteArray()
            }
            out.putNextEntry(new ZipEntry(e.name))
            out.write(bytes)
            out.closeEntry()
        }
    }
    zip.close()
}

// 4. aapt
generatedR.deleteDir()
generatedR.mkdirs()
def rPackages = (aarPackages + ['com.elvelio.commonlibrary',
        'com.belvelio.appointment', 'com.belvelio.discover', 'com.belvelio.sharelibrary', 'com.belvelio.constant',
        'com.elvelio.networklibrary', 'com.elvelio.titlebarlibrary']).unique() - [appPackage]
def manifestFile = new File(base, 'src/main/AndroidManifest.xml')
def apk = new File(target, 'resources.ap_')
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifestFile.path, '-I', project.properties['framework.res'],
           '-J', generatedR.path, '-F', apk.path, '--output-text-symbols', target.path,
           '-S', new File(base, 'src/main/res').path]
aarRes.each { cmd += ['-S', it.path] }
cmd += ['--extra-packages', rPackages.join(':')]
def proc = cmd.execute()
def err = new StringBuffer()
proc.consumeProcessOutput(new StringBuffer(), err)
if (proc.waitFor() != 0) throw new RuntimeException("aapt failed:\n" + err)
generatedR.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    if (f.name == 'R.java') f.text = f.text.replaceAll(/(?s)\/\*\*.*?\*\/\s*/, '')
}

// Robolectric's settings, as the Android Gradle plugin would write them
def testConfig = new File(target, 'test-classes/com/android/tools/test_config.properties')
testConfig.parentFile.mkdirs()
testConfig.text = "android_merged_manifest=${manifestFile.absolutePath}\n" +
        "android_resource_apk=${apk.absolutePath}\n" +
        "android_custom_package=${appPackage}\n"
