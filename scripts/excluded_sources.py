#!/usr/bin/env python3
"""Recomputes build/excluded-sources.txt: the first-commit sources that don't compile yet, closed
under references. Compiles every source of src/main/java, stubs/ and the generated R with javac (no
source path, so nothing is pulled in), drops the files with errors, and repeats until the rest compiles.
Run `mvn -B generate-sources` first (it unpacks the AARs and writes R), then this script.
Writes the errors of the first round to target/compile-errors.txt."""
import os, re, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, 'target')
SRC = os.path.join(ROOT, 'src', 'main', 'java')
OTHER = [os.path.join(ROOT, 'stubs', 'src', 'main', 'java'), os.path.join(TARGET, 'generated-sources', 'r')]


def classpath():
    out = os.path.join(TARGET, 'classpath.txt')
    subprocess.run(['mvn', '-B', '-q', 'dependency:build-classpath', '-Dmdep.outputFile=' + out,
                    '-Dmdep.includeScope=compile'], cwd=ROOT, check=True, stdout=subprocess.DEVNULL)
    jars = [j for j in open(out).read().strip().split(':') if j.endswith('.jar')]
    return ':'.join([os.path.join(TARGET, 'aar-classes')] + jars)


def java_files(root):
    for folder, _, files in os.walk(root):
        for f in files:
            if f.endswith('.java'):
                yield os.path.join(folder, f)


def compile_errors(files, cp):
    listing = os.path.join(TARGET, 'excluded-sources-files.txt')
    open(listing, 'w').write('\n'.join(files))
    out = os.path.join(TARGET, 'excluded-sources-classes')
    os.makedirs(out, exist_ok=True)
    result = subprocess.run(['javac', '-J-Xmx6g', '-nowarn', '-Xmaxerrs', '1000000', '-proc:none', '-implicit:none',
                             '-encoding', 'UTF-8', '-sourcepath', os.path.join(TARGET, 'no-such-dir'),
                             '-d', out, '-cp', cp, '@' + listing], capture_output=True, text=True)
    return result.stderr


def main():
    cp = classpath()
    own = sorted(java_files(SRC))
    others = [f for root in OTHER for f in java_files(root)]
    excluded, first = set(), None
    while True:
        files = [f for f in own if f not in excluded] + others
        errors = compile_errors(files, cp)
        if first is None:
            first = errors
            open(os.path.join(TARGET, 'compile-errors.txt'), 'w').write(errors)
        bad = {os.path.realpath(m) for m in re.findall(r'^(/\S+\.java):\d+: error', errors, re.M)}
        bad_own = {f for f in bad if f.startswith(SRC + os.sep)}
        if bad - bad_own:
            sys.stderr.write(errors[-5000:])
            sys.exit('files outside src/main/java fail to compile: ' + ', '.join(sorted(bad - bad_own)))
        if not bad_own:
            break
        excluded |= bad_own
        print('excluded %d, %d in' % (len(excluded), len(own) - len(excluded)), flush=True)
    with open(os.path.join(ROOT, 'build', 'excluded-sources.txt'), 'w') as f:
        f.write('# First-commit sources (under src/main/java) not in the build yet: each fails to compile or\n'
                '# references one that does. Written by scripts/excluded_sources.py.\n')
        for path in sorted(excluded):
            f.write(os.path.relpath(path, SRC) + '\n')


if __name__ == '__main__':
    main()
