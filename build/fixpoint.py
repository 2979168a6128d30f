#!/usr/bin/env python3
"""--check [--all] [FILE...]: compiles the files not in build/compile-exclude.txt (with --all: every file) plus
FILEs and prints the errors (of FILEs only, when given); writes nothing.
Otherwise: finds the largest set of src/main/java files that compile together and writes the rest to
build/compile-exclude.txt. Run `mvn test-compile` once first (it fills target/classes with the AAR
and R classes). Usage: build/fixpoint.py [--keep-out FILE] ; FILE lists paths that stay out."""
import glob, os, re, subprocess, sys, tempfile
top = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
src = os.path.join(top, 'src/main/java'); stubs = os.path.join(top, 'stubs/java')
m2 = os.path.expanduser('~/.m2/repository')
kc = ':'.join(glob.glob(f'{m2}/org/jetbrains/kotlin/kotlin-compiler/2.1.21/*.jar') + glob.glob(f'{m2}/org/jetbrains/kotlin/kotlin-stdlib/2.1.21/*.jar')
              + glob.glob(f'{m2}/org/jetbrains/kotlin/kotlin-script-runtime/2.1.21/*.jar') + glob.glob(f'{m2}/org/jetbrains/kotlin/kotlin-reflect/1.6.10/*.jar')
              + glob.glob(f'{m2}/org/jetbrains/intellij/deps/trove4j/*/*.jar') + glob.glob(f'{m2}/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.8.1/*.jar')
              + glob.glob(f'{m2}/org/jetbrains/annotations/13.0/*.jar'))
cpfile = '/tmp/fixpoint-cp.txt'
if not os.path.exists(cpfile):
    subprocess.run(['mvn', '-B', '-o', '-q', 'dependency:build-classpath', f'-Dmdep.outputFile={cpfile}', '-Dmdep.includeScope=compile'], cwd=top)
cp = os.path.join(top, 'target/classes') + ':' + open(cpfile).read().strip()
out = tempfile.mkdtemp()
def fresh_r():
    # R as src/main/res stands now (the pom's aapt run, without the APK), ahead of target/classes.
    pk = open(os.path.join(top, 'target/aars/packages.txt')).read().strip()
    res = sorted(glob.glob(os.path.join(top, 'target/aars/main/*/res')))
    args = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', os.path.join(top, 'src/main/AndroidManifest.xml'),
            '-I', '/usr/share/android-framework-res/framework-res.apk', '-J', out + '/r', '--extra-packages', 'com.rd7.xbb_game' + pk,
            '-S', os.path.join(top, 'src/main/res')]
    for r in res: args += ['-S', r]
    os.makedirs(out + '/r', exist_ok=True)
    r = subprocess.run(args, capture_output=True, text=True)
    if r.returncode:
        print('aapt failed, R as last built by mvn is used:\n' + r.stderr[-3000:], file=sys.stderr)
        return ''
    rf = glob.glob(out + '/r/**/R.java', recursive=True)
    subprocess.run(['javac', '-nowarn', '-d', out + '/rc'] + rf, check=True, capture_output=True)
    return out + '/rc:'
cp = fresh_r() + cp
keep_out = set()
if '--keep-out' in sys.argv:
    keep_out = {l.strip() for l in open(sys.argv[sys.argv.index('--keep-out') + 1]) if l.strip()}
allf = sorted(os.path.relpath(os.path.join(d, f), src) for d, _, fs in os.walk(src) for f in fs if f.endswith(('.kt', '.java')))
stubf = sorted(os.path.join(d, f) for d, _, fs in os.walk(stubs) for f in fs if f.endswith(('.kt', '.java')))
inc = [f for f in allf if f not in keep_out]
def kotlin(files):
    args = ['-d', out + '/k', '-cp', cp, '-jvm-target', '17', '-Xjvm-default=all-compatibility', '-Xnullability-annotations=@android.annotation:warn', '-no-stdlib', '-no-reflect', '-nowarn'] + [os.path.join(src, f) for f in files] + stubf
    with open(out + '/kargs', 'w') as fh: fh.write('\n'.join('"%s"' % a for a in args))
    r = subprocess.run(['java', '-Xmx6g', '-cp', kc, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '@' + out + '/kargs'], capture_output=True, text=True, cwd=top)
    return r.stdout + r.stderr
def java(files):
    jf = [os.path.join(src, f) for f in files if f.endswith('.java')] + [f for f in stubf if f.endswith('.java')]
    if not jf: return ''
    with open(out + '/jargs', 'w') as fh: fh.write('\n'.join(jf))
    r = subprocess.run(['javac', '-proc:none', '-nowarn', '-Xmaxerrs', '100000', '-d', out + '/j', '-cp', cp + ':' + out + '/k', '@' + out + '/jargs'], capture_output=True, text=True, cwd=top)
    return r.stdout + r.stderr
if '--check' in sys.argv:
    extra = [os.path.relpath(os.path.abspath(f), src) for f in sys.argv[sys.argv.index('--check') + 1:] if f != '--all']
    excl = {l.strip() for l in open(os.path.join(top, 'build/compile-exclude.txt')) if l.strip()}
    files = sorted({f for f in allf if f not in excl or '--all' in sys.argv} | {f for f in extra if not f.startswith('..')})
    txt = kotlin(files)
    if not re.search(r': error: ', txt): txt += java(files).replace(top + '/', '')
    blocks = re.split(r'\n(?=\S+?\.(?:kt|java):\d+:)', txt)
    shown = [b for b in blocks if ': error' in b.split('\n')[0] and (not extra or any(b.startswith(os.path.normpath(os.path.join('src/main/java', f))) for f in extra))]
    print('\n'.join(shown) or 'no errors' + (' in those files' if extra else ''))
    sys.exit(1 if shown else 0)
log = open('/tmp/fixpoint.log', 'w')
while True:
    txt = kotlin(inc); log.write(txt)
    bad = {os.path.relpath(os.path.join(top, m), src) for m in re.findall(r'^(\S+?\.(?:kt|java)):\d+:\d+: error', txt, re.M)}
    if not bad and re.search(r'(^|: )(error|exception): ', txt, re.M):
        print(txt[-3000:]); sys.exit('kotlinc failed without a file to blame')
    if not bad:
        txt = java(inc); log.write(txt)
        bad = {os.path.relpath(os.path.join(top, m), src) for m in re.findall(r'^(\S+?\.java):\d+: error', txt, re.M)}
        if not bad and 'error' in txt:
            print(txt[-3000:]); sys.exit('javac failed without a file to blame')
    stub_bad = {b for b in bad if b.startswith('..')}
    if stub_bad: print(txt[-5000:]); sys.exit('stubs do not compile: %s' % stub_bad)
    print(f'{len(inc)} in, {len(bad)} fail', flush=True)
    if not bad: break
    inc = [f for f in inc if f not in bad]
with open(os.path.join(top, 'build/compile-exclude.txt'), 'w') as fh:
    fh.write(''.join(f + '\n' for f in allf if f not in set(inc)))
print(f'compiles: {len(inc)} of {len(allf)}')
