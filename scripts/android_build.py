#!/usr/bin/env python3
"""Android part of the Maven build, run at generate-sources (see pom.xml).

1. Unpacks each AAR that copy-dependencies put in target/aars: classes.jar and libs/*.jar go into
   target/aar-classes, copied afresh into target/classes at each build, res/ into a normalised copy that Debian's aapt 1 can read.
2. Links src/main/res with the AARs' resources against framework-res.apk; writes the app's R
   (com.dravelio.dahalo) and one R per library, trimmed to the symbols in that AAR's R.txt.
3. Lays out target/java-src: the sources of src/main/java and stubs/src/main/java but those that
   build/excluded-sources.txt names (paths from the project root), and the generated R classes;
   target/test-src likewise for src/test/java.
4. Writes com/android/tools/test_config.properties for Robolectric.
5. Builds the app's JNI library (src/main/cpp) for the host, as the tests' java.library.path.
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, 'target')
AARS = os.path.join(TARGET, 'aars')
UNPACKED = os.path.join(TARGET, 'aar')
CLASSES = os.path.join(TARGET, 'classes')
AAR_CLASSES = os.path.join(TARGET, 'aar-classes')
GEN = os.path.join(TARGET, 'generated-sources', 'r')
JAVA_SRC = os.path.join(TARGET, 'java-src')
TEST_SRC = os.path.join(TARGET, 'test-src')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
MANIFEST = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
APP_RES = os.path.join(ROOT, 'src', 'main', 'res')
APP_ASSETS = os.path.join(ROOT, 'src', 'main', 'assets')
APP_PACKAGE = 'com.dravelio.dahalo'
# Library R classes that the first commit holds itself: built from src, not generated.
OWN_R = {'androidx.recyclerview'}
# The app's own module packages whose code imports their own R: each gets a copy of the app's R, less the
# nested classes that the first commit holds as top-level R$<type> classes (com/dravelio/ring/R$color.java).
MODULE_R = {'com.dravelio.frame': (), 'com.dravelio.ring': ('color',)}
# Framework attrs newer than framework-res.apk (API 29) that library styleables read at run time.
NEWER_ANDROID_ATTRS = {'lStar': 16844359}


def framework_attrs():
    out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r'spec resource 0x0101[0-9a-f]{4} android:attr/(\w+)', out))


def unpack(aar):
    name = os.path.basename(aar)[:-4]
    dest = os.path.join(UNPACKED, name)
    stamp = os.path.join(dest, '.stamp')
    if os.path.exists(stamp) and os.path.getmtime(stamp) >= os.path.getmtime(aar):
        return dest
    shutil.rmtree(dest, ignore_errors=True)
    os.makedirs(dest)
    with zipfile.ZipFile(aar) as z:
        z.extractall(dest)
    libs = os.path.join(dest, 'libs')
    jars = [os.path.join(dest, 'classes.jar')]
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith('.jar')]
    for jar in jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for entry in z.namelist():
                    if entry.endswith('.class') and not entry.startswith('META-INF/'):
                        z.extract(entry, AAR_CLASSES)
    open(stamp, 'w').close()
    return dest


def too_new(folder):
    return any(int(v) >= 30 for v in re.findall(r'-v(\d+)', folder))


def normalise(src_res, dest_res, known_attrs, macros):
    """Copies an AAR's res folder into a form that aapt 1 reads."""
    shutil.rmtree(dest_res, ignore_errors=True)
    os.makedirs(dest_res)
    for folder in sorted(os.listdir(src_res)):
        if too_new(folder):
            continue
        for f in os.listdir(os.path.join(src_res, folder)):
            src = os.path.join(src_res, folder, f)
            dst = os.path.join(dest_res, folder, f)
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            if not f.endswith('.xml'):
                shutil.copyfile(src, dst)
                continue
            text = open(src, encoding='utf-8').read()
            text = re.sub(r'@macro/(\w+)', lambda m: macros.get(m.group(1), m.group(0)), text)
            if folder.startswith('values'):
                text = re.sub(r'<macro\b[^>]*>.*?</macro>', '', text, flags=re.S)
                text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<id\s+name="([^"]+)"\s*>(.*?)</id>', r'<item type="id" name="\1">\2</item>', text)
                text = re.sub(r'<dimen\s+name="([^"]+)"\s*>\s*([-\d.]+%p?)\s*</dimen>',
                              r'<item type="dimen" name="\1" format="fraction">\2</item>', text)
                text = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:\w+")', r'<attr \1', text)
                text = re.sub(r'(<attr\s+name="android:\w+")\s+format="[^"]*"', r'\1', text)
                text = re.sub(r'<item\s+name="android:(\w+)"[^>]*>.*?</item>',
                              lambda m: m.group(0) if m.group(1) in known_attrs else '', text, flags=re.S)
                text = re.sub(r'<attr\s+name="android:(\w+)"\s*/>',
                              lambda m: m.group(0) if m.group(1) in known_attrs else '', text)
            else:
                text = re.sub(r'@id/', '@+id/', text) if folder.startswith('layout') else text
                text = re.sub(r'\s+android:(\w+)="[^"]*"',
                              lambda m: m.group(0) if m.group(1) in known_attrs else '', text)
            open(dst, 'w', encoding='utf-8').write(text)


def collect_macros(res_dirs):
    macros = {}
    for res in res_dirs:
        for folder in os.listdir(res):
            if not folder.startswith('values'):
                continue
            for f in os.listdir(os.path.join(res, folder)):
                if f.endswith('.xml'):
                    text = open(os.path.join(res, folder, f), encoding='utf-8').read()
                    for name, value in re.findall(r'<macro\s+name="(\w+)"\s*>(.*?)</macro>', text, re.S):
                        macros[name] = value.strip()
    return macros


def aar_package(dest):
    text = open(os.path.join(dest, 'AndroidManifest.xml'), encoding='utf-8').read()
    return re.search(r'package="([^"]+)"', text).group(1)


def parse_app_r(path):
    """Reads aapt's R.java into {(type, name): value} and {styleable: [attr ids]}."""
    values, arrays, kind = {}, {}, None
    text = open(path, encoding='utf-8').read()
    text = re.sub(r'/\*.*?\*/', '', text, flags=re.S)
    for m in re.finditer(r'class (\w+) \{|int\[\] (\w+)\s*=\s*\{([^}]*)\}|int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)', text):
        if m.group(1):
            kind = m.group(1)
        elif m.group(2):
            arrays[m.group(2)] = [int(v, 0) for v in m.group(3).replace('\n', ' ').split(',') if v.strip()]
        else:
            values[(kind, m.group(4))] = int(m.group(5), 0)
    return values, arrays


def library_r(package, r_txt, values):
    """Writes package.R with the symbols of the AAR's R.txt and the linked table's ids."""
    classes, styleables, order = {}, {}, []
    for line in open(r_txt, encoding='utf-8'):
        parts = line.split(None, 3)
        if len(parts) < 4:
            continue
        jtype, rtype, name, value = parts
        if rtype == 'styleable':
            if jtype == 'int[]':
                ids = [int(v, 0) for v in value.strip().strip('{}').replace(',', ' ').split()]
                styleables[name] = {'ids': ids, 'attrs': []}
                order.append(name)
            else:
                owner = max((s for s in styleables if name.startswith(s + '_')), key=len, default=None)
                if owner:
                    styleables[owner]['attrs'].append((int(value), name[len(owner) + 1:]))
        else:
            classes.setdefault(rtype, []).append((name, values.get((rtype, name), 0)))
    out = ['package %s;\n\n/** Generated by scripts/android_build.py from R.txt. */\npublic final class R {\n' % package]
    for rtype in sorted(classes):
        out.append('  public static final class %s {\n' % rtype)
        for name, value in classes[rtype]:
            out.append('    public static final int %s = 0x%08x;\n' % (name, value))
        out.append('  }\n')
    if styleables:
        out.append('  public static final class styleable {\n')
        for s in order:
            entry = styleables[s]
            ids = []
            for index, attr in sorted(entry['attrs']):
                if attr.startswith('android_'):
                    old = entry['ids'][index] if index < len(entry['ids']) else 0
                    ids.append((NEWER_ANDROID_ATTRS.get(attr[8:], old), attr))
                else:
                    ids.append((values.get(('attr', attr), 0), attr))
            ids.sort()
            out.append('    public static final int[] %s = {%s};\n' % (s, ', '.join('0x%08x' % i for i, _ in ids)))
            for index, (_, attr) in enumerate(ids):
                out.append('    public static final int %s_%s = %d;\n' % (s, attr, index))
        out.append('  }\n')
    out.append('}\n')
    path = os.path.join(GEN, *package.split('.'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, 'w', encoding='utf-8').write(''.join(out))


def module_r(app_r, package, held):
    text = open(app_r, encoding='utf-8').read().replace('package %s;' % APP_PACKAGE, 'package %s;' % package, 1)
    for kind in held:
        start = text.index('    public static final class %s {' % kind)
        text = text[:start] + text[text.index('\n    }\n', start) + 7:]
    path = os.path.join(GEN, *package.split('.'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, 'w', encoding='utf-8').write(text)


def link(aar_dirs):
    known = framework_attrs()
    raw_res = [os.path.join(d, 'res') for d in aar_dirs if os.path.isdir(os.path.join(d, 'res'))]
    macros = collect_macros(raw_res)
    res_dirs = [APP_RES] if os.path.isdir(APP_RES) else []
    for d in aar_dirs:
        if os.path.isdir(os.path.join(d, 'res')):
            normalise(os.path.join(d, 'res'), os.path.join(d, 'res-aapt'), known, macros)
            res_dirs.append(os.path.join(d, 'res-aapt'))
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', MANIFEST, '-I', FRAMEWORK, '-J', GEN, '-F', os.path.join(TARGET, 'resources.ap_')]
    for res in res_dirs:
        cmd += ['-S', res]
    if os.path.isdir(APP_ASSETS):
        cmd += ['-A', APP_ASSETS]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stderr[-20000:])
        sys.exit('aapt failed')
    app_r = os.path.join(GEN, *APP_PACKAGE.split('.'), 'R.java')
    for package, held in MODULE_R.items():
        module_r(app_r, package, held)
    values, _ = parse_app_r(app_r)
    for d in aar_dirs:
        package = aar_package(d)
        if package not in OWN_R and package != APP_PACKAGE and os.path.exists(os.path.join(d, 'R.txt')):
            library_r(package, os.path.join(d, 'R.txt'), values)


def source_farm():
    excluded = set()
    listing = os.path.join(ROOT, 'build', 'excluded-sources.txt')
    if os.path.exists(listing):
        for line in open(listing, encoding='utf-8'):
            line = line.split('#')[0].strip()
            if line:
                excluded.add(line)
    farms = [(JAVA_SRC, os.path.join(ROOT, 'src', 'main', 'java')), (JAVA_SRC, os.path.join(ROOT, 'stubs', 'src', 'main', 'java')),
             (JAVA_SRC, GEN), (TEST_SRC, os.path.join(ROOT, 'src', 'test', 'java'))]
    shutil.rmtree(JAVA_SRC, ignore_errors=True)
    shutil.rmtree(TEST_SRC, ignore_errors=True)
    os.makedirs(TEST_SRC)
    for farm, root in farms:
        for folder, _, files in os.walk(root):
            for f in files:
                src = os.path.join(folder, f)
                if os.path.relpath(src, ROOT) in excluded:
                    continue
                dst = os.path.join(farm, os.path.relpath(src, root))
                os.makedirs(os.path.dirname(dst), exist_ok=True)
                os.symlink(src, dst)


def test_config():
    path = os.path.join(CLASSES, 'com', 'android', 'tools', 'test_config.properties')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w') as f:
        f.write('android_merged_manifest=%s\n' % MANIFEST)
        f.write('android_resource_apk=%s\n' % os.path.join(TARGET, 'resources.ap_'))
        f.write('android_custom_package=%s\n' % APP_PACKAGE)
        if os.path.isdir(APP_ASSETS):
            f.write('android_merged_assets=%s\n' % APP_ASSETS)


def native():
    """Builds the JNI libraries that com.dravelio.lame.LameEncoder loads (ringlame, over Debian's
    libmp3lame) and the audio enhancer's stand-in (crpaudio) into target/native, which surefire
    puts on java.library.path."""
    java_home = os.path.dirname(os.path.dirname(os.path.realpath(shutil.which('javac'))))
    out = os.path.join(TARGET, 'native')
    os.makedirs(out, exist_ok=True)
    subprocess.run(['gcc', '-O2', '-shared', '-fPIC', '-I' + os.path.join(java_home, 'include'),
                    '-I' + os.path.join(java_home, 'include', 'linux'), os.path.join(ROOT, 'src', 'main', 'cpp', 'ringlame.c'),
                    '-lmp3lame', '-o', os.path.join(out, 'libringlame.so')], check=True)
    # the stand-in for the ring SDK's audio enhancer, which com.caltenex.ble.audio loads
    subprocess.run(['gcc', '-O2', '-shared', '-fPIC', '-I' + os.path.join(java_home, 'include'),
                    '-I' + os.path.join(java_home, 'include', 'linux'), os.path.join(ROOT, 'stubs', 'src', 'main', 'cpp', 'crpaudio.c'),
                    '-lm', '-o', os.path.join(out, 'libcrpaudio.so')], check=True)


def main():
    # target/classes starts afresh from the AARs' classes, so no class of an excluded source lingers.
    shutil.rmtree(CLASSES, ignore_errors=True)
    aars = sorted(a for a in os.listdir(AARS) if a.endswith('.aar'))
    listing = os.path.join(UNPACKED, 'aars.txt')
    if not os.path.exists(listing) or open(listing).read() != '\n'.join(aars):
        # The set of AARs changed: unpack all again so no class of a dropped one stays.
        shutil.rmtree(UNPACKED, ignore_errors=True)
        shutil.rmtree(AAR_CLASSES, ignore_errors=True)
        os.makedirs(UNPACKED)
        open(listing, 'w').write('\n'.join(aars))
    aar_dirs = [unpack(os.path.join(AARS, a)) for a in aars]
    shutil.copytree(AAR_CLASSES, CLASSES)
    # A stub that stands in for a library's class replaces it: the library's class files go, so that
    # the compiler, which builds only sources without a newer class, writes the stub's.
    stubs = os.path.join(ROOT, 'stubs', 'src', 'main', 'java')
    for folder, _, files in os.walk(stubs):
        for f in files:
            package = os.path.join(CLASSES, os.path.relpath(folder, stubs))
            name = f[:-len('.java')]
            for c in os.listdir(package) if os.path.isdir(package) else []:
                if c == name + '.class' or c.startswith(name + '$'):
                    os.remove(os.path.join(package, c))
    link(aar_dirs)
    source_farm()
    test_config()
    native()


if __name__ == '__main__':
    main()
