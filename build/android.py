#!/usr/bin/env python3
"""Build step run by Maven at generate-sources (pom.xml, exec-maven-plugin).

1. Unpacks the classes of each AAR dependency (copied to target/aars/{main,test} by
   maven-dependency-plugin) into target/classes or target/test-classes.
2. Compiles the AARs' res/ and src/main/res with Debian's aapt2, links them against
   framework-res.apk into target/resources.ap_ and writes R.java for the app and for each AAR
   package (each trimmed to the resources that AAR's R.txt lists) to target/generated-sources/r.
3. Writes com/android/tools/test_config.properties, which Robolectric reads.
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.getcwd()
T = os.path.join(ROOT, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'cc.pelrimex.tool'
AAPT2 = shutil.which('aapt2') or sys.exit('aapt2 is missing: apt-get install aapt android-framework-res')


def run(*args):
    r = subprocess.run(args, capture_output=True, text=True)
    if r.returncode:
        sys.exit('%s failed:\n%s%s' % (' '.join(args[:3]), r.stdout, r.stderr))


def unpack(aar_dir, classes, work, skip=()):
    """Unpacks classes.jar and libs/*.jar of each AAR; returns [(name, package, res dir, R.txt)]."""
    out = []
    if not os.path.isdir(aar_dir):
        return out
    for name in sorted(os.listdir(aar_dir)):
        if not name.endswith('.aar') or name in skip:
            continue
        dest = os.path.join(work, name[:-4])
        with zipfile.ZipFile(os.path.join(aar_dir, name)) as z:
            if not os.path.isdir(dest):
                z.extractall(dest)
        for jar in ['classes.jar'] + ['libs/' + j for j in sorted(os.listdir(os.path.join(dest, 'libs')))
                                      if j.endswith('.jar')] if os.path.isdir(os.path.join(dest, 'libs')) else ['classes.jar']:
            path = os.path.join(dest, jar)
            if not os.path.isfile(path):
                continue
            with zipfile.ZipFile(path) as j:
                for e in j.namelist():
                    if e.startswith('META-INF/') and not e.endswith('.kotlin_module'):
                        continue
                    if e.endswith('/'):
                        continue
                    target = os.path.join(classes, e)
                    if not os.path.exists(target):
                        os.makedirs(os.path.dirname(target), exist_ok=True)
                        with j.open(e) as src, open(target, 'wb') as f:
                            shutil.copyfileobj(src, f)
        manifest = open(os.path.join(dest, 'AndroidManifest.xml'), encoding='utf-8').read()
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        res = os.path.join(dest, 'res')
        out.append((name, package, res if os.path.isdir(res) else None, os.path.join(dest, 'R.txt')))
    return out


def fit_for_aapt2(res):
    """aapt2 10 and the API 29 framework can't take some newer AAR resources: drop -v30+
    folders, inline <macro> and give android:lStar inside a declare-styleable a local attr."""
    for d in os.listdir(res):
        m = re.search(r'-v(\d+)$', d)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(res, d))
    values = os.path.join(res, 'values')
    if not os.path.isdir(values):
        return
    macros = {}
    for f in os.listdir(values):
        text = open(os.path.join(values, f), encoding='utf-8').read()
        for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
            macros[m.group(1)] = m.group(2)
    for folder, _, files in os.walk(res):
        for f in files:
            if not f.endswith('.xml'):
                continue
            p = os.path.join(folder, f)
            text = open(p, encoding='utf-8').read()
            new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
            for k, v in macros.items():
                new = new.replace('"@macro/%s"' % k, '"%s"' % v).replace('>@macro/%s<' % k, '>%s<' % v)
            new = new.replace('<attr name="android:lStar"/>', '<attr name="lStar" format="float"/>')
            new = new.replace('android:lStar=', 'lStar=')
            if new != text:
                open(p, 'w', encoding='utf-8').write(new)


def trim_r(java, rtxt=None):
    """Drops the comments, and keeps only the fields that the AAR's R.txt names, if given."""
    keep = set()
    for line in open(rtxt, encoding='utf-8') if rtxt else []:
        parts = line.split()
        if len(parts) >= 3:
            keep.add((parts[1], parts[2]))
    out, cls = [], None
    text = re.sub(r'/\*.*?\*/\s*', '', open(java, encoding='utf-8').read(), flags=re.S)
    lines = text.split('\n')
    i = 0
    while i < len(lines):
        line = lines[i]
        m = re.match(r'\s*public static final class (\w+)', line)
        if m:
            cls = m.group(1)
        f = re.match(r'\s*public static (?:final )?int(?:\[\])? (\w+)\s*=', line)
        if f and cls and rtxt and (cls, f.group(1)) not in keep:
            while not lines[i].rstrip().endswith(';'):
                i += 1
            i += 1
            continue
        out.append(line)
        # android:lStar became the local lStar (see fit_for_aapt2): its index serves both names
        if f and cls == 'styleable' and f.group(1).endswith('_lStar') and \
                ('styleable', f.group(1)[:-5] + 'android_lStar') in keep:
            out.append(line.replace(f.group(1), f.group(1)[:-5] + 'android_lStar'))
        i += 1
    open(java, 'w', encoding='utf-8').write('\n'.join(out))


def main():
    main_aars = unpack(os.path.join(T, 'aars', 'main'), os.path.join(T, 'classes'), os.path.join(T, 'aar', 'main'))
    unpack(os.path.join(T, 'aars', 'test'), os.path.join(T, 'test-classes'), os.path.join(T, 'aar', 'test'),
           {a[0] for a in main_aars})

    flat = os.path.join(T, 'res-flat')
    shutil.rmtree(flat, ignore_errors=True)
    os.makedirs(flat)
    overlays = []
    for name, package, res, _ in main_aars:
        if not res:
            continue
        fit_for_aapt2(res)
        z = os.path.join(flat, name[:-4] + '.zip')
        run(AAPT2, 'compile', '--dir', res, '-o', z)
        overlays.append(z)
    app_res = os.path.join(ROOT, 'src', 'main', 'res')
    app = os.path.join(flat, 'app.zip')
    run(AAPT2, 'compile', '--dir', app_res, '-o', app)

    gen = os.path.join(T, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    packages = sorted({p for _, p, res, _ in main_aars if res} - {APP_PACKAGE})
    args = [AAPT2, 'link', '-I', FRAMEWORK, '--manifest', os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml'),
            '--auto-add-overlay', '--java', gen, '--extra-packages', ':'.join(packages),
            '-o', os.path.join(T, 'resources.ap_')]
    for o in overlays:
        args += ['-R', o]
    args += ['-R', app]
    run(*args)
    for name, package, res, rtxt in main_aars:
        java = os.path.join(gen, *package.split('.'), 'R.java')
        if res and os.path.isfile(java) and os.path.isfile(rtxt):
            trim_r(java, rtxt)
    trim_r(os.path.join(gen, *APP_PACKAGE.split('.'), 'R.java'))

    props = os.path.join(T, 'test-classes', 'com', 'android', 'tools', 'test_config.properties')
    os.makedirs(os.path.dirname(props), exist_ok=True)
    with open(props, 'w') as f:
        f.write('android_merged_manifest=%s\n' % os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml'))
        f.write('android_resource_apk=%s\n' % os.path.join(T, 'resources.ap_'))
        f.write('android_custom_package=%s\n' % APP_PACKAGE)


if __name__ == '__main__':
    main()
