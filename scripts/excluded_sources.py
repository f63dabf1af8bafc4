#!/usr/bin/env python3
"""Recomputes build/excluded-sources.txt: the sources that don't compile yet, closed under
references. Compiles every source of src/main/java, stubs/src/main/java and the generated R (then src/test/java) with javac (no
source path, so nothing is pulled in), drops the files with errors, and repeats until the rest compiles.
Run `mvn -B generate-sources` first (it unpacks the AARs and writes R), then this script.
Writes the errors of the first round to target/compile-errors.txt (test-compile-errors.txt)."""
import os, re, shutil, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, 'target')
SOURCES = [os.path.join(ROOT, 'src', 'main', 'java'), os.path.join(ROOT, 'stubs', 'src', 'main', 'java')]
GENERATED = os.path.join(TARGET, 'generated-sources', 'r')
TESTS = os.path.join(ROOT, 'src', 'test', 'java')


def classpath(scope):
    """The scope's jars, after target/aar-classes (the AARs' classes)."""
    out = os.path.join(TARGET, 'classpath-%s.txt' % scope)
    subprocess.run(['mvn', '-B', '-q', 'dependency:build-classpath', '-Dmdep.outputFile=' + out,
                    '-Dmdep.includeScope=' + scope], cwd=ROOT, check=True, stdout=subprocess.DEVNULL)
    jars = [j for j in open(out).read().strip().split(':') if j.endswith('.jar')]
    return ':'.join([os.path.join(TARGET, 'aar-classes')] + jars)


def java_files(root):
    for folder, _, files in os.walk(root):
        for f in files:
            if f.endswith('.java'):
                yield os.path.join(folder, f)


def compile_errors(files, cp, out):
    listing = os.path.join(TARGET, 'excluded-sources-files.txt')
    open(listing, 'w').write('\n'.join(files))
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    result = subprocess.run(['javac', '-J-Xmx6g', '-nowarn', '-Xmaxerrs', '1000000', '-proc:none', '-implicit:none',
                             '-encoding', 'UTF-8', '-sourcepath', os.path.join(TARGET, 'no-such-dir'),
                             '-d', out, '-cp', cp, '@' + listing], capture_output=True, text=True)
    return result.stderr


def fixpoint(own, others, cp, out, log):
    """Drops the files of own that fail to compile until the rest compiles; returns the dropped."""
    excluded, first = set(), True
    while True:
        errors = compile_errors([f for f in own if f not in excluded] + others, cp, out)
        if first:
            open(os.path.join(TARGET, log), 'w').write(errors)
            first = False
        bad = {os.path.realpath(m) for m in re.findall(r'^(/\S+\.java):\d+: error', errors, re.M)}
        bad_own = bad & set(own)
        if bad - bad_own:
            sys.stderr.write(errors[-5000:])
            sys.exit('generated sources fail to compile: ' + ', '.join(sorted(bad - bad_own)))
        if not bad_own:
            return excluded
        excluded |= bad_own
        print('%s: excluded %d, %d in' % (log, len(excluded), len(own) - len(excluded)), flush=True)


def main():
    main_out = os.path.join(TARGET, 'excluded-sources-classes')
    own = sorted(f for root in SOURCES for f in java_files(root))
    excluded = fixpoint(own, list(java_files(GENERATED)), classpath('compile'), main_out, 'compile-errors.txt')
    tests = sorted(java_files(TESTS))
    excluded |= fixpoint(tests, [], main_out + ':' + classpath('test'), os.path.join(TARGET, 'excluded-tests-classes'),
                         'test-compile-errors.txt')
    with open(os.path.join(ROOT, 'build', 'excluded-sources.txt'), 'w') as f:
        f.write('# Sources not in the build yet: each fails to compile or references one that does.\n'
                '# Written by scripts/excluded_sources.py.\n')
        for path in sorted(excluded):
            f.write(os.path.relpath(path, ROOT) + '\n')


if __name__ == '__main__':
    main()
