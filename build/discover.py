"""Compile checker for this project, faster and more forgiving than the Maven build for finding errors.
  python3 build/discover.py check   # compiles what the exclusion list leaves in (Kotlin K1, then K2+parcelize,
                                          # then javac) and prints the first failing stage's errors; changes nothing
  python3 build/discover.py checkall # like check, but with every file in except build/keepout.txt
  python3 build/discover.py pruneall # prune starting from build/keepout.txt; users of a failing file go too (fast; NOCLOSE=1: only files with errors, exact)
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
if MODE in('checkall','pruneall'):
    MODE={'checkall':'check','pruneall':'prune'}[MODE]; excluded=set(l.strip() for l in open(ROOT+'/build/keepout.txt') if l.strip())&excluded
allfiles=[os.path.relpath(os.path.join(d,f),SRC) for d,_,fs in os.walk(SRC) for f in fs if f.endswith(('.kt','.java'))]
IGN=re.compile(r'describeContents|writeToParcel|\bCREATOR\b')
def extra_files():
    return [os.path.join(d,f) for r in extra_roots for d,_,fs in os.walk(r) for f in fs if f.endswith(('.kt','.java'))]
def kotlin(files,k2=False):
    out=''+TMP+'/kout'; subprocess.run(['rm','-rf',out])
    lv=['-Xplugin='+ROOT+'/target/kotlin-plugins/kotlin-parcelize-compiler.jar'] if k2 else ['-language-version','1.9','-api-version','1.9']
    args=['java','-Xmx8g','-Xss16m','-cp',kcp,'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler']+lv+['-jvm-target','17','-no-stdlib','-no-reflect','-nowarn','-Xjvm-default=all-compatibility','-Xnullability-annotations=@android.annotation:ignore','-Xcontext-receivers','-cp',':'.join(cp+deps[:1]),'-d',out]+files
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
def users():
    # file -> files that name a class or top-level function declared in it (imports, same-package words)
    decl=collections.defaultdict(set); pkgs={}; text={}
    for f in allfiles:
        t=open(os.path.join(SRC,f),errors='ignore').read(); text[f]=t
        m=re.search(r'^\s*package\s+([\w.]+)',t,re.M); pk=m.group(1) if m else ''; pkgs[f]=pk
        names=set(re.findall(r'^(?![ \t})])(?:[\w@()"., ]*?\s)?(?:class|interface|object|enum class|enum|typealias|fun|val|var|@interface)\s+(?:<[^>]*>\s*)?(?:[\w.]+\.)?(\w+)',t,re.M))
        names.add(os.path.basename(f).split('.')[0])
        for n in names: decl[(pk,n)].add(f)
    bypkg=collections.defaultdict(set)
    for (pk,n),fs in decl.items(): bypkg[pk].add(n)
    us=collections.defaultdict(set)
    for g,t in text.items():
        words=set(re.findall(r'\b[A-Za-z_]\w*\b',t))-set(re.findall(r'^\s*import\s+[\w.]+\.(\w+)\s*;?\s*$',t,re.M))
        for n in bypkg.get(pkgs[g],()):
            if n in words:
                for f in decl[(pkgs[g],n)]: us[f].add(g)
        for pk,n in re.findall(r'^\s*import\s+(?:static\s+)?([\w.]+)\.(\w+|\*)',t,re.M):
            if n=='*':
                for n2 in bypkg.get(pk,()):
                    if n2 in words:
                        for f in decl[(pk,n2)]: us[f].add(g)
            else:
                for f in decl.get((pk,n),()): us[f].add(g)
                k=pk.rsplit('.',1)   # import of a nested class or member: pkg.Outer.Inner
                if len(k)==2:
                    for f in decl.get((k[0],k[1]),()): us[f].add(g)
    return us
USERS=users() if MODE=='prune' and not os.environ.get('NOCLOSE') else {}
def close(fs):
    todo=list(fs); seen=set(fs)
    while todo:
        for g in USERS.get(todo.pop(),()):
            if g not in seen and g not in excluded: seen.add(g); todo.append(g)
    return seen-set(fs)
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
        for f in close(set(badrel)): excluded.add(f); newly[f]='uses an excluded file'
        continue
    bad,msgs,rc=kotlin(kfiles,True)
    badrel={rel(p):msgs[p] for p in bad if rel(p)}
    print(f'iter {it} kotlin K2: {len(inc)} files, {len(badrel)} with errors, rc={rc}', flush=True)
    if badrel:
        for f,m in badrel.items(): excluded.add(f); newly[f]=m
        for f in close(set(badrel)): excluded.add(f); newly[f]='uses an excluded file'
        continue
    if rc!=0: print('kotlin failed without file errors'); break
    jfiles=[p for p in kfiles if p.endswith('.java')]
    bad,msgs,rc=java(jfiles)
    badrel={rel(p):msgs[p] for p in bad if rel(p)}
    print(f'iter {it} java: {len(jfiles)} files, {len(badrel)} with errors, rc={rc}', flush=True)
    if badrel:
        for f,m in badrel.items(): excluded.add(f); newly[f]=m
        for f in close(set(badrel)): excluded.add(f); newly[f]='uses an excluded file'
        continue
    break
if MODE=='check': sys.exit(0)
open(excl_file,'w').write(''.join(f+'\n' for f in sorted(excluded)))
open(''+TMP+'/reasons.txt','w').write(''.join(f'{f}\t{m}\n' for f,m in newly.items()))
print('excluded',len(excluded),'of',len(allfiles))
