import re,os,glob,json,collections
ROOT=os.path.abspath(os.path.join(os.path.dirname(__file__),'..','..'))
SRC=os.path.join(ROOT,'src/main/java')
def read(f): return open(os.path.join(SRC,f),encoding='utf-8',errors='replace').read()
def strip_comments(s):
    s=re.sub(r'/\*.*?\*/','',s,flags=re.S)
    return re.sub(r'//[^\n]*','',s)
BFILES=glob.glob(SRC+'/app/databinding/*.java')
BFILES=[os.path.relpath(f,SRC) for f in BFILES]+['app/ui/item/CardItemBinding.java']
def imports_of(s):
    m={}
    for fq in re.findall(r'^import ([\w.]+);',s,re.M):
        m[fq.split('.')[-1]]=fq
    return m
def parse_class(f):
    s=read(f); c=strip_comments(s)
    m=re.search(r'public (abstract )?class (\w+)(?:<[^>]*>)? extends ([\w.]+)',c)
    return dict(file=f,src=s,code=c,name=m.group(2),abstract=bool(m.group(1)),ext=m.group(3).split('.')[-1],impl='mapBindings' in c,imports=imports_of(s))
CLASSES={}
for f in BFILES:
    d=parse_class(f)
    if d['name'] in CLASSES and f.startswith('app/ui'): d['name_alt']=True; CLASSES['CardItemBindingImpl@ui']=d; continue
    CLASSES[d['name']]=d
def mapper_entries():
    s=strip_comments(read('com/zenvaro/dalbevel/DataBinderMapperImpl.java'))
    consts={k:int(v) for k,v in re.findall(r'LAYOUT_(\w+) = (\d+);',s)}
    out=[]
    for m in re.finditer(r'case\s+(\w+)\s*:\s*\{(.*?)(?=case\s+\w+\s*:|\n\s*\}\s*\n\s*(?:return null|\}))',s,re.S):
        n=m.group(1); n=int(n) if n.isdigit() else consts.get(n[7:],-1)
        for t in re.finditer(r'"(layout[\w-]*)/(\w+)_0"\.equals\(tag\)\)\s*\{\s*return new (\w+)\(',m.group(2)):
            out.append((n,t.group(1),t.group(2),t.group(3)))
    return sorted(set(out))
def parse_impl(d):
    c=d['code']
    m=re.search(r'mapBindings\s*\(\s*\w+\s*,\s*\w+\s*,\s*(\d+)',c)
    N=int(m.group(1)) if m else None
    ids={}
    for idn,i in re.findall(r'\.put\(\s*(?:com\.zenvaro\.jd100\.)?R\.id\.(\w+)\s*,\s*(\d+)\s*\)',c):
        ids[int(i)]=idn
    incs=[]
    for p,names,idx,lays in re.findall(r'setIncludes\(\s*(\d+)\s*,\s*new (?:java\.lang\.)?String\[\]\s*\{([^}]*)\}\s*,\s*new int\[\]\s*\{([^}]*)\}\s*,\s*new int\[\]\s*\{([^}]*)\}',c):
        nm=[x.strip().strip('"') for x in names.split(',')]
        ix=[int(x) for x in idx.split(',')]
        ly=[x.strip().split('.')[-1] for x in lays.split(',')]
        for a,b,l in zip(nm,ix,ly): incs.append((int(p),b,l))
    types={}
    for t,i in re.findall(r'\(\s*([\w.]+(?:<[^>()]*>)?)\s*\)\s*\w*\[\s*(\d+)\s*\]',c):
        types.setdefault(int(i),t)
    stubs=set(int(i) for i in re.findall(r'new ViewStubProxy\(\s*\(\s*(?:android\.view\.)?ViewStub\s*\)\s*\w+\[\s*(\d+)\s*\]',c))
    return dict(N=N,ids=ids,incs=incs,types=types,stubs=stubs)
VG_SIMPLE={'ViewGroup','LinearLayout','FrameLayout','RelativeLayout','ConstraintLayout','CoordinatorLayout','NestedScrollView','ScrollView','HorizontalScrollView',
 'SmartRefreshLayout','CardView','MaterialCardView','AppBarLayout','CollapsingToolbarLayout','Toolbar','TabLayout','ViewPager','ViewPager2','MotionLayout','DrawerLayout',
 'FlexboxLayout','ShimmerLayout','TransformationLayout','LinearLayoutCompat','TableLayout','TableRow','GridLayout','RadioGroup','TextInputLayout','SwipeRefreshLayout',
 'FragmentContainerView','MagicIndicator','ChipGroup','BottomNavigationView','NavigationView','CameraView','PDFView','CropImageView','DanmakuView','RecyclerView','WebView',
 'AbsoluteLayout','ListView','GridView','ViewFlipper','ViewAnimator','BaseRatingBar','BannerViewPager'}
NO_CHILD={'RecyclerView','ViewPager2','ListView','GridView','WebView','CameraView','PDFView','CropImageView','DanmakuView','ViewPager','BannerViewPager','TabLayout','MagicIndicator','BaseRatingBar','SmartRefreshLayout'}
# project class index
PROJ={}
for root,_,fs in os.walk(SRC):
    for f in fs:
        if f.endswith('.kt') or f.endswith('.java'):
            PROJ.setdefault(f.rsplit('.',1)[0].split('.')[0],[]).append(os.path.join(root,f))
_sup={}
def superclass_of(fq):
    if fq in _sup: return _sup[fq]
    simple=fq.split('.')[-1]; pkgpath=fq.rsplit('.',1)[0].replace('.','/') if '.' in fq else ''
    res=None
    for p in PROJ.get(simple,[]):
        if pkgpath and pkgpath not in p: continue
        s=open(p,encoding='utf-8',errors='replace').read()
        im=imports_of(s)
        m=re.search(r'class\s+'+simple+r'\b[^{]*?(?:extends\s+([\w.]+)|:\s*([\w.]+)\s*[(<{,\n])',s)
        if m:
            sup=m.group(1) or m.group(2); sup=im.get(sup.split('.')[-1],sup)
            pk=re.search(r'^package ([\w.]+)',s,re.M)
            if '.' not in sup and pk and sup not in VG_SIMPLE and sup not in ANDROID_SHORT and sup not in ('ConstraintLayout',): sup=pk.group(1)+'.'+sup
            res=sup
        break
    _sup[fq]=res
    return res
def is_vg(fq,depth=0):
    simple=fq.split('.')[-1].split('<')[0]
    if simple in VG_SIMPLE: return True
    if depth>6: return False
    sup=superclass_of(fq.split('<')[0])
    return bool(sup) and is_vg(sup,depth+1)
def can_have_children(fq,depth=0):
    simple=fq.split('.')[-1].split('<')[0]
    if simple in NO_CHILD: return False
    if simple in VG_SIMPLE: return True
    if depth>6: return False
    sup=superclass_of(fq.split('<')[0])
    return bool(sup) and can_have_children(sup,depth+1)
ANDROID_SHORT={'View','ViewStub','TextView','ImageView','Button','EditText','LinearLayout','FrameLayout','RelativeLayout','ScrollView','HorizontalScrollView',
 'ProgressBar','SeekBar','CheckBox','RadioButton','RadioGroup','Switch','ImageButton','ListView','GridView','WebView','VideoView','SurfaceView','TextureView','Space',
 'RatingBar','ViewFlipper','TableLayout','TableRow','GridLayout','Spinner','ToggleButton','CheckedTextView','ViewAnimator','AbsoluteLayout','ViewGroup','Chronometer','NumberPicker'}
def resolve_type(t,d):
    t=t.split('<')[0]
    if '.' in t: return t
    if t in d['imports']: return d['imports'][t]
    if t in ANDROID_SHORT: return t
    if t in CLASSES: return 'app.databinding.'+t
    return t
def xml_tag(fq):
    if fq.startswith('android.widget.') or fq.startswith('android.view.') or fq.startswith('android.webkit.'):
        s=fq.split('.')[-1]
        return 'WebView' if s=='WebView' else s
    if '.' not in fq: return fq
    return fq
BIND_RE=re.compile(r'\b([A-Z]\w*Binding\d*)\b')
def associate():
    """layout -> Counter(binding simple name) from code that uses both near each other."""
    assoc=collections.defaultdict(collections.Counter)
    fileuse=collections.defaultdict(set)
    for root,_,fs in os.walk(SRC):
        if '/app/databinding' in root or 'dalbevel/DataBinderMapperImpl' in root: continue
        for f in fs:
            if not (f.endswith('.kt') or f.endswith('.java')): continue
            p=os.path.join(root,f)
            if 'DataBinderMapperImpl' in f: continue
            s=strip_comments(open(p,encoding='utf-8',errors='replace').read())
            lays=[(m.start(),m.group(1)) for m in re.finditer(r'R\.layout\.(\w+)',s)]
            if not lays: continue
            binds=[(m.start(),m.group(1)) for m in BIND_RE.finditer(s) if m.group(1) not in ('ViewDataBinding','DataBinding','ViewBinding')]
            bset=set(b for _,b in binds)
            imp=imports_of(s)
            for pos,L in lays:
                # statement window
                win=s[max(0,pos-400):pos+200]
                near=[b for b in BIND_RE.findall(win) if b in bset]
                if near:
                    # nearest before
                    best=min(((abs(bp-pos),b) for bp,b in binds if abs(bp-pos)<400),default=None)
                    if best: assoc[L][best[1]]+=2
                elif len(bset)==1:
                    assoc[L][next(iter(bset))]+=1
                elif len(set(l for _,l in lays))==1:
                    # class generic: BaseActivity<XBinding
                    m=re.search(r'\b(?:Base\w*|\w+Activity|\w+Fragment|\w+Dialog\w*)<\s*([A-Z]\w*Binding\d*)',s)
                    if m: assoc[L][m.group(1)]+=1
                for b in bset: fileuse[L].add((os.path.relpath(p,SRC),b,imp.get(b,'')))
    return assoc,fileuse
def parse_base(d):
    c=d['code']; name=d['name']
    m=re.search(r'protected\s+'+name+r'\s*\(([^)]*)\)',c,re.S)
    params=[]
    ok=False
    if m:
        ps=[p.strip() for p in re.sub(r'<[^<>]*>','',m.group(1)).split(',') if p.strip()]
        ps=[re.sub(r'^(final\s+|@\w+\s+)+','',p) for p in ps]
        if len(ps)>=3 and ps[0].split()[0]=='Object':
            ok=True
            for p in ps[3:]:
                t,n=p.rsplit(None,1); params.append((t.strip(),n))
    setters=[]
    for t,n,v in re.findall(r'public abstract void set(\w+)\s*\(\s*(?:@[\w.]+\s+|final\s+)*([\w.<>?, ]+?)\s+(\w+)\s*\)',c):
        setters.append((t,n.strip(),v))
    fields={}
    for t,n in re.findall(r'protected\s+(?:@\w+\s+)?([\w.<>?, ]+?)\s+(m?\w+)\s*;',c):
        fields[n]=t
    return dict(params=params,setters=setters,fields=fields,ok=ok)
