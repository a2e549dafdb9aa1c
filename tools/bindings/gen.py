# Derives, from the binding classes and the mapper, each data-binding layout and each missing binding
# implementation (see the README next to this file). Usage (from the repository root):
#   python3 tools/bindings/gen.py [--layouts|--newlayouts] [--rootonly]
#   -> implementations into tools/bindings/out/; layouts too with --layouts; with --rootonly also a
#      root-only class for each mapped layout whose base is not known yet; --newlayouts writes the
#      layouts of the classes written in this run only
import sys
import os
sys.path.insert(0,os.path.dirname(os.path.abspath(__file__)))
from common import *
HERE=os.path.dirname(os.path.abspath(__file__))
OUT=os.path.join(HERE,'out')
RES=os.path.join(ROOT,'src/main/res')
assoc,fileuse=associate()
E=mapper_entries()
MAPFIX={'view_office':'OfficeBinding2','view_video_guide':'VideoGuideBinding2','item_course_scan_result':'CourseItemBinding','item_catalog_child':'CatalogItemBinding'}
MAPFIX.update({})
# Layouts whose base the association cannot see: item_course is included by SubjectListBinding as a
# SwipeCourseItemBinding, so its implementation extends that base.
BASEPICK={'item_course':'SwipeCourseItemBinding'}
impl_of_base=collections.defaultdict(list)
for k,d in CLASSES.items():
    if d['impl']: impl_of_base[d['ext']].append(k)
# Layouts whose screen names the base as its class's binding type (BaseActivity<XBinding, ...> with
# getLayoutId() = R.layout.x) where the association above does not see it.
SCREENBASE={'activity_course_search':'SearchPageBinding','activity_course_search_pad':'PadSearchBinding',
 'activity_custom_course':'ContentLayoutBinding','activity_horizontal_course_info':'ExpandListBinding',
 'activity_note':'NoteInputBinding','fragment_phone_wrong_book':'StatusBarItemBinding'}
# Abstract bases whose own inflate()/bind() name the layout: the mapper's class must extend one.
own_bases=collections.defaultdict(list)
for k,d in sorted(CLASSES.items()):
    if d['abstract']:
        for l in sorted(set(re.findall(r'R\.layout\.(\w+)',d['code']))): own_bases[l].append(k)
for _l,_b in SCREENBASE.items(): BASEPICK.setdefault(_l,_b)
ALLLAYOUTS=set(e[2] for e in E)
def snake(n):
    s=re.sub(r'([a-z0-9])([A-Z])',r'\1_\2',n); s=re.sub(r'([A-Z])([A-Z][a-z])',r'\1_\2',s)
    return s.lower()
LEAF=re.compile(r'(TextView|ImageView|Button|StateTextView|StateImageView|ImageButton|CheckBox|RadioButton|Switch|GradientTextView|ShapeableImageView)$')
plan={}   # (folder,L) -> dict(cls, kind, ...)
newclasses={}
for n,folder,L,cls in E:
    cls=MAPFIX.get(L,cls)
    if cls in CLASSES and CLASSES[cls]['impl']:
        plan[(folder,L)]=dict(cls=cls,kind='impl'); continue
    if cls in CLASSES and CLASSES[cls]['abstract']:
        plan[(folder,L)]=dict(cls=cls+'Impl',kind='gen',base=cls); continue
    if cls.endswith('Impl') and cls[:-4] in CLASSES and CLASSES[cls[:-4]]['abstract']:
        plan[(folder,L)]=dict(cls=cls,kind='gen',base=cls[:-4]); continue
    base=BASEPICK.get(L)
    if base is None and own_bases.get(L): base=own_bases[L][0]
    if base is None:
        a=assoc.get(L,{})
        cands=[b for b,_ in sorted(a.items(),key=lambda x:-x[1]) if b in CLASSES and CLASSES[b]['abstract']]
        base=cands[0] if cands else ''
    if base and base in CLASSES:
        plan[(folder,L)]=dict(cls=cls,kind='gen',base=base)
    else:
        plan[(folder,L)]=dict(cls=cls,kind='rootonly')
# class -> layout (for includes)
cls2lay={}
for (f,L),p in plan.items():
    cls2lay.setdefault(p['cls'],L)
    if p.get('base'): cls2lay.setdefault(p['base'],L)
    if p['kind']=='impl': cls2lay.setdefault(CLASSES[p['cls']]['ext'],L)
def stub_layout(idn):
    for c in [idn,'view_'+idn,idn+'_stub','view_'+idn+'_stub',idn.replace('_stub','')+'_stub','view_'+idn.replace('stub_','')]:
        if c in ALLLAYOUTS: return c
    return None
def attrs_for(tag):
    s=tag.split('.')[-1]
    if s in ('RecyclerView','ViewPager','ViewPager2','WebView','JDWebView','TbsWebView','AndroidWebView','SmartRefreshLayout','PDFView','CameraView','CropImageView','NestedScrollView','ScrollView','FragmentContainerView','DanmakuView','PhotoView','OfficeView','TextureView','SurfaceView','PlayerView','ExpandableRecyclerView','MaxRecyclerView'):
        return 'android:layout_width="match_parent" android:layout_height="0dp" android:layout_weight="1"'
    if s=='View': return 'android:layout_width="match_parent" android:layout_height="1dp"'
    return 'android:layout_width="match_parent" android:layout_height="wrap_content"'
CL_HELPERS={'Guideline','Barrier','Group','Flow','Layer','Placeholder'}
def is_constraint(fq,depth=0):
    s=fq.split('.')[-1].split('<')[0]
    if s in ('ConstraintLayout','MotionLayout'): return True
    if depth>6 or '.' not in fq: return False
    sup=superclass_of(fq)
    return bool(sup) and is_constraint(sup,depth+1)
def esc(x): return x.replace('<','&lt;')
def write_layout(folder,L,views,N,incs):
    """views: idx -> dict(tag=xmltag, id=None|name, stub=bool); incs: list (parent, idx, layout)"""
    os.makedirs(f'{RES}/{folder}',exist_ok=True)
    root=views[0]
    inc_by_parent=collections.defaultdict(list)
    for p,i,l in incs: inc_by_parent[p].append((i,l))
    inc_idx=set(i for _,i,_ in incs)
    def el(i,indent,attrs_extra=''):
        v=views[i]; sp='    '*indent
        if i in inc_idx:
            lay=[l for p,j,l in incs if j==i][0]
            a=f'{sp}<include layout="@layout/{lay}" android:layout_width="match_parent" android:layout_height="wrap_content"'
            if v.get('id'): a+=f' android:id="@+id/{v["id"]}"'
            return [a+' />']
        if v.get('stub'):
            a=f'{sp}<ViewStub android:layout_width="match_parent" android:layout_height="wrap_content"'
            if v.get('id'): a+=f' android:id="@+id/{v["id"]}"'
            else: a+=f' android:tag="binding_{i}"'
            sl=v.get('stub_layout')
            if sl: a+=f' android:layout="@layout/{sl}"'
            return [a+' />']
        a=f'{sp}<{v["tag"]} {attrs_for(v["tag"])}'
        if v.get('id'): a+=f' android:id="@+id/{v["id"]}"'
        else: a+=f' android:tag="binding_{i}"'
        kids=inc_by_parent.get(i,[])
        if kids and v.get('vg'):
            out=[a+'>']
            for j,_ in kids: out+=el(j,indent+1)
            out.append(f'{sp}</{v["tag"]}>'); return out
        return [a+' />']
    lines=['<?xml version="1.0" encoding="utf-8"?>']
    rt=root['tag']
    ra=f'<{rt} xmlns:android="http://schemas.android.com/apk/res/android" android:layout_width="match_parent" android:layout_height="match_parent" android:tag="{folder}/{L}_0"'
    if root.get('id'): ra+=f' android:id="@+id/{root["id"]}"'
    rs=rt.split('.')[-1]
    if rs in ('LinearLayout','LinearLayoutCompat'): ra+=' android:orientation="vertical"'
    others=[i for i in sorted(views) if i!=0 and i not in inc_idx]
    # children of included-parent non-root views are emitted inside that parent
    nested=set()
    for p,i,l in incs:
        if p!=0: nested.add(i)
    root_incs=[i for p,i,l in incs if p==0]
    inc_parents=set(p for p,_,_ in incs if p!=0)
    if not (others or root_incs) :
        lines.append(ra+' />'); return '\n'.join(lines)+'\n'
    if not root.get('vg'):
        lines.append(ra+' />'); return '\n'.join(lines)+'\n'  # cannot hold children
    lines.append(ra+'>')
    single=rs in ('ScrollView','NestedScrollView','HorizontalScrollView')
    if rs in ('LinearLayout','LinearLayoutCompat') and not single:
        body=others; wrap=False
    else:
        wrap=len(others)>0
    is_cl=is_constraint(root.get('fq',rt))
    helpers=[i for i in others if is_cl and views[i].get('tag','').split('.')[-1] in CL_HELPERS]
    others=[i for i in others if i not in helpers]
    if is_cl and root_incs:
        lines[-1]=lines[-1][:-1]+' xmlns:app="http://schemas.android.com/apk/res-auto">'
    if wrap and others:
        h='wrap_content' if (is_cl and root_incs) else 'match_parent'
        wid=' android:id="@+id/binding_content"' if (is_cl and root_incs) else ''
        lines.append(f'    <LinearLayout android:layout_width="match_parent" android:layout_height="{h}" android:orientation="vertical"{wid}>')
        for i in others: lines+=el(i,2)
        lines.append('    </LinearLayout>')
    else:
        for i in others: lines+=el(i,1)
    for i in helpers: lines+=el(i,1)
    if not single:
        for i in root_incs:
            inc=el(i,1)
            if is_cl and wrap and others: inc=[inc[0][:-3]+' app:layout_constraintTop_toBottomOf="@id/binding_content" />']
            lines+=inc
    lines.append(f'</{rt}>')
    return '\n'.join(lines)+'\n'
def views_from_impl(d):
    p=parse_impl(d)
    views={}
    for i in range(p['N']):
        t=p['types'].get(i,'android.view.View' if i else 'LinearLayout')
        fq=resolve_type(t,d)
        v=dict(tag=xml_tag(fq),fq=fq)
        if i in p['ids']: v['id']=p['ids'][i]
        if i in p['stubs'] or fq.split('.')[-1]=='ViewStub':
            v['stub']=True; v['stub_layout']=stub_layout(v.get('id','')) if v.get('id') else None
        v['vg']=can_have_children(fq) if '.' in fq or fq in VG_SIMPLE else fq in VG_SIMPLE
        views[i]=v
    return views,p['N'],p['incs']
ROOTLIKE=re.compile(r'(StateHeadLayout|StateConstraintLayout|StateFrameLayout)$')
def base_resolve(t,bd):
    t0=t.split('<')[0]
    if '.' in t0: return t0
    if t0 in bd['imports']: return bd['imports'][t0]
    if t0 in ANDROID_SHORT: return t0
    if t0 in CLASSES: return 'app.databinding.'+t0
    return t0
def plan_gen(cls,base,L,folder):
    bd=CLASSES[base]; b=parse_base(bd)
    params=b['params']
    rootpi=None
    for k,(t,n) in enumerate(params):
        if n.lower() in ('root','rootlayout','rootview') : rootpi=k;break
    if rootpi is None:
        for k,(t,n) in enumerate(params):
            if ROOTLIKE.search(t.split('<')[0]): rootpi=k;break
    views={}; idx={}; incs=[]
    if rootpi is None:
        views[0]=dict(tag='LinearLayout',fq='LinearLayout',vg=True)
    nxt=1
    for k,(t,n) in enumerate(params):
        fq=base_resolve(t,bd)
        i=0 if k==rootpi else nxt
        if k!=rootpi: nxt+=1
        idx[k]=i
        s=fq.split('.')[-1]
        v=dict(fq=fq,tag=xml_tag(fq),field=n,ptype=t)
        if i!=0: v['id']=snake(n)
        if s=='ViewStubProxy':
            v['stub']=True; v['stub_layout']=stub_layout(v['id'])
        elif s.endswith('Binding') or re.search(r'Binding\d+$',s):
            il=cls2lay.get(s)
            if il: incs.append((0,i,il)); v['include']=il
            else: v['include']=None
        v['vg']=can_have_children(fq) if i==0 else False
        views[i]=v
    if rootpi is not None and not views[0]['vg'] and views[0]['fq'] in ('View','android.view.View') and nxt>1:
        # a root declared as a plain View: a LinearLayout is one and can hold the other views
        views[0].update(tag='LinearLayout',vg=True)
    return dict(views=views,N=nxt,incs=incs,params=params,idx=idx,base=b,bd=bd)
def gen_java(cls,base,L,folder,g):
    b=g['base']; bd=g['bd']; views=g['views']; params=g['params']; idx=g['idx']
    imps=sorted(set(l for l in re.findall(r'^import [\w.]+;',bd['src'],re.M) if 'DataBindingUtil' not in l))
    need=['import android.util.SparseIntArray;','import android.view.View;','import androidx.annotation.Nullable;',
          'import androidx.databinding.DataBindingComponent;','import androidx.databinding.ViewDataBinding;','import com.zenvaro.jd100.BR;','import com.zenvaro.jd100.R;']
    allimp=[]
    for l in need+imps:
        if l not in allimp: allimp.append(l)
    o=['package app.databinding;','']+allimp+['']
    o.append(f'/**\n * Binding of {folder}/{L}.xml to {base}: the views are found by id, the variables are applied in\n * executeBindings.\n */')
    o.append(f'public class {cls} extends {base} {{')
    hasinc=bool(g['incs'])
    o.append('  private static final ViewDataBinding.IncludedLayouts sIncludes;')
    o.append('  private static final SparseIntArray sViewsWithIds;')
    o.append('  static {')
    if hasinc:
        o.append(f'    sIncludes = new ViewDataBinding.IncludedLayouts({g["N"]});')
        names=','.join('"%s"'%l for p,i,l in g['incs']); ids=','.join(str(i) for p,i,l in g['incs']); lays=','.join('R.layout.%s'%l for p,i,l in g['incs'])
        o.append(f'    sIncludes.setIncludes(0, new String[] {{{names}}}, new int[] {{{ids}}}, new int[] {{{lays}}});')
    else:
        o.append('    sIncludes = null;')
    o.append('    sViewsWithIds = new SparseIntArray();')
    incidx=set(i for _,i,_ in g['incs'])
    for i in sorted(views):
        v=views[i]
        if i!=0 and i not in incidx and v.get('id'):
            o.append(f'    sViewsWithIds.put(R.id.{v["id"]}, {i});')
    o.append('  }')
    o.append('')
    o.append('  private long mDirtyFlags = -1L;')
    o.append('')
    o.append(f'  public {cls}(@Nullable DataBindingComponent bindingComponent, View root) {{')
    o.append(f'    this(bindingComponent, root, mapBindings(bindingComponent, root, {g["N"]}, sIncludes, sViewsWithIds));')
    o.append('  }')
    o.append('')
    o.append(f'  private {cls}(DataBindingComponent bindingComponent, View root, Object[] bindings) {{')
    args=[]
    for k,(t,n) in enumerate(params):
        i=idx[k]; tt=t
        if views[i].get('stub'): args.append(f'new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[{i}])')
        elif views[i].get('include') is None and 'include' in views[i]: args.append('null')
        else: args.append(f'({tt}) bindings[{i}]')
    argstr=''.join(', '+a for a in args)
    o.append(f'    super(bindingComponent, root, 0{argstr});')
    def fld(n):
        # the base's field assigned from constructor parameter n (names may differ)
        m=re.search(r'this\.(\w+)\s*=\s*'+n+r'\s*;',bd['code'])
        return m.group(1) if m else n
    for k,(t,n) in enumerate(params):
        i=idx[k]
        if views[i].get('include'): o.append(f'    setContainedBinding(this.{fld(n)});')
        if views[i].get('stub'): o.append(f'    this.{fld(n)}.setContainingBinding(this);')
    o.append('    setRootTag(root);')
    o.append('    invalidateAll();')
    o.append('  }')
    o.append('')
    setters=b['setters']; nv=len(setters)
    incfields=[(fld(n),views[idx[k]]) for k,(t,n) in enumerate(params) if views[idx[k]].get('include')]
    o.append('  @Override\n  public void invalidateAll() {\n    synchronized (this) {\n      mDirtyFlags = 0x%xL;\n    }' % (1<<nv))
    for n,_ in incfields: o.append(f'    {n}.invalidateAll();')
    o.append('    requestRebind();\n  }\n')
    o.append('  @Override\n  public boolean hasPendingBindings() {\n    synchronized (this) {\n      if (mDirtyFlags != 0) {\n        return true;\n      }\n    }')
    for n,_ in incfields: o.append(f'    if ({n}.hasPendingBindings()) {{\n      return true;\n    }}')
    o.append('    return false;\n  }\n')
    # setVariable
    o.append('  @Override\n  public boolean setVariable(int variableId, @Nullable Object variable) {\n    boolean variableSet = true;')
    first=True
    for j,(Sn,t,v) in enumerate(setters):
        br=Sn[0].lower()+Sn[1:]
        tt=re.sub(r'<.*>','',t)
        o.append(f'    {"if" if first else "else if"} (BR.{br} == variableId) {{\n      set{Sn}(({tt}) variable);\n    }}'); first=False
    if setters: o.append('    else {\n      variableSet = false;\n    }')
    else: o.append('    variableSet = false;')
    o.append('    return variableSet;\n  }\n')
    fields=b['fields']
    def fieldfor(Sn):
        for cand in (Sn[0].lower()+Sn[1:],'m'+Sn):
            if cand in fields: return cand
        for f in fields:
            if f.lower() in (Sn.lower(),'m'+Sn.lower()): return f
        return None
    for j,(Sn,t,v) in enumerate(setters):
        f=fieldfor(Sn); br=Sn[0].lower()+Sn[1:]
        o.append(f'  @Override\n  public void set{Sn}(@Nullable {t} {v}) {{')
        if f: o.append(f'    this.{f} = {v};')
        o.append(f'    synchronized (this) {{\n      mDirtyFlags |= 0x{1<<j:x}L;\n    }}\n    notifyPropertyChanged(BR.{br});\n    super.requestRebind();\n  }}\n')
    o.append('  @Override\n  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {\n    return false;\n  }\n')
    o.append('  @Override\n  protected void executeBindings() {\n    long dirtyFlags;\n    synchronized (this) {\n      dirtyFlags = mDirtyFlags;\n      mDirtyFlags = 0;\n    }')
    allbits=(1<<(nv+1))-1
    for j,(Sn,t,v) in enumerate(setters):
        f=fieldfor(Sn)
        if not f: continue
        mask=(1<<j)|(1<<nv)
        stmts=[]
        tl=t.split('<')[0].split('.')[-1]
        stem=re.sub(r'^(is|show|m)(?=[A-Z])','',Sn); stem=re.sub(r'(Text|Str|String|Visible|Visibility|Listener|Click|Title)$','',stem) or stem
        stem_l=stem.lower()
        for k,(pt,pn) in enumerate(params):
            vv=views[idx[k]]
            if vv.get('include') or vv.get('stub'): 
                if vv.get('include') and vv['include']:
                    ib=CLASSES.get(vv['fq'].split('.')[-1])
                    if ib and not ib['impl'] and any(s[0]==Sn and s[1]==t for s in parse_base(ib)['setters']):
                        stmts.append(f'      this.{fld(pn)}.set{Sn}({f});')
                continue
            ps=pt.split('<')[0].split('.')[-1]
            if 'OnClickListener' in tl:
                if LEAF.search(ps) or re.search(r'(btn|button|click|close|back)',pn,re.I):
                    stmts.append(f'      this.{fld(pn)}.setOnClickListener({f});')
            elif tl in ('String','CharSequence','SpannableStringBuilder','Spanned'):
                if re.search(r'(Text|TextView|Tv)$',ps) and stem_l and stem_l in pn.lower():
                    stmts.append(f'      this.{fld(pn)}.setText({f});')
            elif tl in ('Boolean','boolean') and re.match(r'(is|show)[A-Z]|.*Visible',Sn):
                if stem_l and stem_l in pn.lower():
                    stmts.append(f'      this.{fld(pn)}.setVisibility(ViewDataBinding.safeUnbox({f}) ? View.VISIBLE : View.GONE);' if tl=='Boolean' else f'      this.{fld(pn)}.setVisibility({f} ? View.VISIBLE : View.GONE);')
        if stmts:
            o.append(f'    if ((dirtyFlags & 0x{mask:x}L) != 0) {{')
            o+=stmts
            o.append('    }')
    for n,_ in incfields: o.append(f'    executeBindingsOn({n});')
    o.append('  }')
    o.append('}')
    return '\n'.join(o)+'\n'
def gen_rootonly(cls,L,folder):
    return f'''package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of {folder}/{L}.xml: the layout binds no variables, so the binding holds its root only.
 */
public class {cls} extends ViewDataBinding {{
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;

  private long mDirtyFlags = -1L;

  public {cls}(@Nullable DataBindingComponent bindingComponent, View root) {{
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }}

  private {cls}(DataBindingComponent bindingComponent, View root, Object[] bindings) {{
    super(bindingComponent, root, 0);
    setRootTag(root);
    invalidateAll();
  }}

  @Override
  public void invalidateAll() {{
    synchronized (this) {{
      mDirtyFlags = 0x1L;
    }}
    requestRebind();
  }}

  @Override
  public boolean hasPendingBindings() {{
    synchronized (this) {{
      return mDirtyFlags != 0;
    }}
  }}

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {{
    return false;
  }}

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {{
    return false;
  }}

  @Override
  protected void executeBindings() {{
    synchronized (this) {{
      mDirtyFlags = 0;
    }}
  }}
}}
'''
def run():
    written=[];newc=[]
    for (folder,L),p in sorted(plan.items()):
        if p['kind']=='impl':
            views,N,incs=views_from_impl(CLASSES[p['cls']])
        elif p['kind']=='gen':
            g=plan_gen(p['cls'],p['base'],L,folder)
            views,N,incs=g['views'],g['N'],g['incs']
            incs=[(a,b,c) for a,b,c in incs if c]
            g['incs']=incs
            path=f'{OUT}/{p["cls"]}.java'
            if not os.path.exists(f'{SRC}/app/databinding/{p["cls"]}.java'):
                open(path,'w').write(gen_java(p['cls'],p['base'],L,folder,g)); newc.append(p['cls'])
        else:
            views={0:dict(tag='LinearLayout',vg=True)}; N=1; incs=[]
            path=f'{OUT}/{p["cls"]}.java'
            if '--rootonly' in sys.argv and not os.path.exists(f'{SRC}/app/databinding/{p["cls"]}.java'):
                open(path,'w').write(gen_rootonly(p['cls'],L,folder)); newc.append(p['cls'])
        if '--layouts' in sys.argv or ('--newlayouts' in sys.argv and p['cls'] in newc):
            os.makedirs(f'{RES}/{folder}',exist_ok=True)
            open(f'{RES}/{folder}/{L}.xml','w').write(write_layout(folder,L,views,N,incs))
        written.append(L)
    return written,newc
if __name__=='__main__':
    os.makedirs(OUT,exist_ok=True)
    w,n=run(); print(len(w),len(n))
