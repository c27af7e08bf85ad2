"""Compile checker for this project, faster and more forgiving than the Maven build for finding errors.
  python3 build/discover.py check   # compiles what the exclusion list leaves in (Kotlin K1, then K2+parcelize,
                                          # then javac) and prints the first failing stage's errors; changes nothing
  python3 build/discover.py prune   # repeats that, adding every file with errors to build/excluded-sources.txt
                                          # until the rest compiles (use it only on lines you removed yourself)
Run it from inside the worktree, after one `mvn -o -q generate-sources` (it needs target/aars and target/classes).
"""
import subprocess, re, os, sys, glob, collections
ROOT=subprocess.run(['git','rev-parse','--show-toplevel'],capture_output=True,text=True).stdout.strip(); SRC=ROOT+'/src/main/java'
TMP='/tmp/disc-'+os.path.basename(ROOT); os.makedirs(TMP,exist_ok=True)
MODE=sys.argv[1] if len(sys.argv)>1 else 'prune'
KC=glob.glob(os.path.expanduser('~/.m2/repository/org/jetbrains/kotlin/kotlin-compiler/2.0.21/*.jar'))[0]
deps=[os.path.expanduser('~/.m2/repository/org/jetbrains/kotlin/')+p for p in ['kotlin-stdlib/2.0.21/kotlin-stdlib-2.0.21.jar','kotlin-script-runtime/2.0.21/kotlin-script-runtime-2.0.21.jar','kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar']]
kcp=':'.join([KC]+[d for d in deps if os.path.exists(d)]+glob.glob(os.path.expanduser('~/.m2/repository/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.*/*.jar'))[:1]+glob.glob(os.path.expanduser('~/.m2/repository/org/jetbrains/intellij/deps/trove4j/*/*.jar'))[:1]+glob.glob(os.path.expanduser('~/.m2/repository/org/jetbrains/annotations/13.0/*.jar')))
subprocess.run(['mvn','-q','-o','dependency:build-classpath','-Dmdep.outputFile='+TMP+'/cp.txt','-Dmdep.includeScope=compile'],cwd=ROOT,capture_output=True)
cp=[p for p in open(TMP+'/cp.txt').read().strip().split(':') if p.endswith('.jar') and not re.search('test-parameter|robolectric/(?!android-all)|junit|hamcrest',p)]+[ROOT+'/target/classes']
extra_roots=[ROOT+'/stubs', ROOT+'/target/generated-sources/r']
excl_file=ROOT+'/build/excluded-sources.txt'
excluded=set(l.strip() for l in open(excl_file) if l.strip())
allfiles=[os.path.relpath(os.path.join(d,f),SRC) for d,_,fs in os.walk(SRC) for f in fs if f.endswith(('.kt','.java'))]
IGN=re.compile(r'describeContents|writeToParcel|CREATOR')
def extra_files():
    return [os.path.join(d,f) for r in extra_roots for d,_,fs in os.walk(r) for f in fs if f.endswith(('.kt','.java'))]
def kotlin(files,k2=False):
    out=''+TMP+'/kout'; subprocess.run(['rm','-rf',out])
    lv=['-Xplugin='+ROOT+'/target/kotlin-plugins/kotlin-parcelize-compiler.jar'] if k2 else ['-language-version','1.9','-api-version','1.9']
    args=['java','-Xmx8g','-Xss16m','-cp',kcp,'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler']+lv+['-jvm-target','17','-no-stdlib','-no-reflect','-nowarn','-Xjvm-default=all-compatibility','-cp',':'.join(cp+deps[:1]),'-d',out]+files
    r=subprocess.run(args,capture_output=True,text=True)
    open(''+TMP+'/kotlin.log','w').write(r.stdout+r.stderr)
    bad=collections.Counter(); msgs={}
    lines=(r.stdout+r.stderr).splitlines()
    for i,l in enumerate(lines):
        if 'supertypes of the following classes cannot be resolved' in l:
            for l2 in lines[i+1:i+40]:
                m2=re.match(r'\s*class (\S+), unresolved supertypes: (.*)',l2)
                if not m2: break
                fq=m2.group(1); base=SRC+'/'+fq.split('$')[0].replace('.','/')
                for ext in ('.java','.kt'):
                    if os.path.exists(base+ext): bad[base+ext]+=1; msgs[base+ext]='unresolved supertypes: '+m2.group(2)
    for l in lines:
        m=re.match(r'(?:e: )?(?:file://)?(\S+?\.(?:kt|java)):(\d+):\d+:? (?:error: )?(.*)',l) if (': error: ' in l or l.startswith('e: ')) else None
        if m:
            if IGN.search(m.group(3)): continue
            bad[m.group(1)]+=1; msgs.setdefault(m.group(1),m.group(3))
        elif l.startswith('e: ') or l.startswith('error:') or 'exception:' in l.lower()[:40]: print('KOTLIN:',l[:300])
    return bad,msgs,r.returncode
def java(files):
    out=''+TMP+'/jout'; subprocess.run(['rm','-rf',out]); os.makedirs(out)
    open(''+TMP+'/jfiles','w').write('\n'.join(files))
    args=['javac','-J-Xmx8g','-nowarn','-proc:none','-Xmaxerrs','100000','-XDshould-stop.ifError=FLOW','--release','17','-encoding','UTF-8','-cp',':'.join(cp+deps[:1]+[''+TMP+'/kout']),'-d',out,'@'+TMP+'/jfiles']
    r=subprocess.run(args,capture_output=True,text=True)
    open(TMP+'/java.log','w').write(r.stdout+r.stderr)
    bad=collections.Counter(); msgs={}
    for l in (r.stdout+r.stderr).splitlines():
        m=re.match(r'(/\S+?\.java):(\d+): error: (.*)',l)
        if m: bad[m.group(1)]+=1; msgs.setdefault(m.group(1),m.group(3))
    return bad,msgs,r.returncode
def rel(p):
    p=os.path.join(ROOT,p) if not p.startswith('/') else p
    for base in (SRC,):
        if p.startswith(base+'/'): return os.path.relpath(p,base)
    return None
newly=collections.OrderedDict()
it=0
while True:
    it+=1
    inc=[os.path.join(SRC,f) for f in allfiles if f not in excluded]
    kfiles=[f for f in inc]+extra_files()
    bad,msgs,rc=kotlin(kfiles)
    badrel={rel(p):msgs[p] for p in bad if rel(p)}
    print(f'iter {it} kotlin: {len(inc)} files, {len(badrel)} with errors, rc={rc}', flush=True)
    if MODE=='check':
        print(open(TMP+'/kotlin.log').read()) if badrel else None
        if badrel or rc!=0 and not any(IGN.search(l) for l in open(TMP+'/kotlin.log')): break
        bad,msgs,rc=kotlin(kfiles,True)
        if rc!=0: print(open(TMP+'/kotlin.log').read()); break
        bad,msgs,rc=java([p for p in kfiles if p.endswith('.java')])
        print(open(TMP+'/java.log').read()); break
    if badrel:
        for f,m in badrel.items(): excluded.add(f); newly[f]=m
        continue
    bad,msgs,rc=kotlin(kfiles,True)
    badrel={rel(p):msgs[p] for p in bad if rel(p)}
    print(f'iter {it} kotlin K2: {len(inc)} files, {len(badrel)} with errors, rc={rc}', flush=True)
    if badrel:
        for f,m in badrel.items(): excluded.add(f); newly[f]=m
        continue
    if rc!=0: print('kotlin failed without file errors'); break
    jfiles=[p for p in kfiles if p.endswith('.java')]
    bad,msgs,rc=java(jfiles)
    badrel={rel(p):msgs[p] for p in bad if rel(p)}
    print(f'iter {it} java: {len(jfiles)} files, {len(badrel)} with errors, rc={rc}', flush=True)
    if badrel:
        for f,m in badrel.items(): excluded.add(f); newly[f]=m
        continue
    break
if MODE=='check': sys.exit(0)
open(excl_file,'w').write(''.join(f+'\n' for f in sorted(excluded)))
open(''+TMP+'/reasons.txt','w').write(''.join(f'{f}\t{m}\n' for f,m in newly.items()))
print('excluded',len(excluded),'of',len(allfiles))
