#!/usr/bin/env python3
"""Gradle-like resolution of an Android dependency graph from Maven POMs.

Maven cannot resolve androidx graphs as published: Kotlin-multiplatform
'-android' artifacts are referenced without <type>aar</type> (Maven then looks
for a .jar that does not exist), same-group version ranges such as [2.9.0]
conflict, and nearest-wins picks old versions.  This script resolves the graph
the way Gradle would (highest version wins, POM dependencyManagement and BOMs
act as constraints, a KMP root redirects to its -android / -jvm artifact, read
from its POM or else its Gradle .module file) and prints a flat, non-transitive
<dependency> list for pom.xml.

Usage: resolve.py roots.txt [pom.xml]
  prints the list, or with pom.xml rewrites what lies between its
  <!-- resolved:begin --> and <!-- resolved:end --> lines
roots.txt lines:   bom g:a:v      |   g:a[:v]   (version from a BOM if omitted)
                   exclude g:a    (a may be *; g may end in .*): left out of the whole graph
                   [test] prefix marks test-scope roots
POMs and .module files are fetched with the ordinary Maven client (one mvn run
per missing batch) into ~/.m2; the list of chosen versions goes to stderr.
"""
import json, os, re, subprocess, sys, tempfile, xml.etree.ElementTree as ET
from collections import defaultdict

REPO = os.path.expanduser(os.environ.get("M2_REPO", "~/.m2/repository"))
NS = "{http://maven.apache.org/POM/4.0.0}"
EXCLUDED = []  # 'exclude' lines of roots.txt

def excluded(k):
    return any((g == k[0] or (g.endswith(".*") and k[0].startswith(g[:-1]))) and a in ("*", k[1]) for g, a in EXCLUDED)

SKIP = {("org.jetbrains.kotlin", "kotlin-stdlib-common")}  # pom-only in Kotlin 2.x

def pom_path(g, a, v, ext="pom"):
    return os.path.join(REPO, *g.split("."), a, v, f"{a}-{v}.{ext}")

def fetch(gavs, ext="pom"):
    gavs = sorted({x for x in gavs if not os.path.exists(pom_path(*x, ext)) and (x, ext) not in _unserved})
    if not gavs:
        return
    deps = "".join(
        f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
        f"<type>{ext}</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>"
        f"</exclusion></exclusions></dependency>" for g, a, v in gavs)
    with tempfile.NamedTemporaryFile("w", suffix=".xml", delete=False) as f:
        f.write('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
                f'<groupId>x</groupId><artifactId>fetch</artifactId><version>1</version><dependencies>{deps}'
                '</dependencies></project>')
    # -fae: a version that is not served must not stop the others; it is reported later if chosen
    subprocess.run(["mvn", "-q", "-B", "-fae", "-f", f.name, "dependency:resolve"], capture_output=True, text=True)
    os.unlink(f.name)
    if len(gavs) > 1:  # one bad coordinate fails the whole batch: retry the rest one by one
        for x in gavs:
            if not os.path.exists(pom_path(*x, ext)) and (x, ext) not in _unserved:
                fetch([x], ext)
    for x in gavs:
        if not os.path.exists(pom_path(*x, ext)):
            _unserved.add((x, ext))

def vkey(v):
    out = []
    for p in re.split(r"[.\-]", v):
        if p.isdigit():
            out.append((2, int(p), ""))
        else:
            m = re.match(r"(alpha|beta|rc)(\d*)", p.lower())
            out.append((1, ["alpha", "beta", "rc"].index(m.group(1)), int(m.group(2) or 0)) if m else (1, 3, p))
    return out + [(1.5, 0, "")]  # a release sorts after its pre-releases

def plain(v):
    m = re.fullmatch(r"\[([^,\]]+)(?:,\s*\1)?\]", v.strip())
    if m:
        return m.group(1)
    if v.startswith(("[", "(")):
        lo = v.strip("[()]").split(",")[0].strip()
        return lo
    return v.strip()

_cache, _unserved = {}, set()
def pom(g, a, v):
    k = (g, a, v)
    if k in _cache:
        return _cache[k]
    fetch([k])
    if (k, "pom") in _unserved:
        return None
    text = open(pom_path(g, a, v)).read()
    root = ET.fromstring(text.encode())
    t = lambda e, n, d=None: (e.findtext(NS + n) or d)
    props = {"project.version": v, "pom.version": v, "project.groupId": g, "project.artifactId": a}
    mgmt, parent = {}, root.find(NS + "parent")
    if parent is not None:
        pp = pom(t(parent, "groupId"), t(parent, "artifactId"), t(parent, "version")) or dict(props={}, mgmt={})
        props = {**pp["props"], **props, "project.parent.version": t(parent, "version")}
        mgmt.update(pp["mgmt"])
    for e in root.findall(NS + "properties/*"):
        props[e.tag[len(NS):]] = (e.text or "").strip()
    sub = lambda s: re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), s) if s else s
    def dep(e):
        return dict(g=sub(t(e, "groupId")), a=sub(t(e, "artifactId")), v=sub(t(e, "version")),
                    type=t(e, "type", "jar"), classifier=t(e, "classifier"), scope=t(e, "scope", "compile"),
                    optional=t(e, "optional", "false") == "true",
                    excl={(t(x, "groupId"), t(x, "artifactId")) for x in e.findall(NS + "exclusions/" + NS + "exclusion")})
    for e in root.findall(f"{NS}dependencyManagement/{NS}dependencies/{NS}dependency"):
        d = dep(e)
        if d["scope"] == "import":
            mgmt.update((pom(d["g"], d["a"], plain(d["v"])) or dict(mgmt={}))["mgmt"])
        elif d["v"]:
            mgmt[(d["g"], d["a"])] = plain(d["v"])
    deps = []
    for e in root.findall(f"{NS}dependencies/{NS}dependency"):
        d = dep(e)
        d["v"] = plain(d["v"]) if d["v"] else mgmt.get((d["g"], d["a"]))
        deps.append(d)
    res = dict(packaging=t(root, "packaging", "jar"), props=props, mgmt=mgmt, deps=deps, redirect=None)
    # a Kotlin-multiplatform root: its classes live in another artifact
    plat = [d for d in deps if d["g"] == g and d["a"] in (a + "-android", a + "-jvm") and d["v"] == v]
    if plat:
        res["redirect"] = plat[:1]
    elif "published-with-gradle-metadata" in text and res["packaging"] != "aar":
        res["redirect"] = module_redirect(g, a, v)
    _cache[k] = res
    return res

def module_redirect(g, a, v):
    """Read Gradle module metadata the way an Android consumer does: take the androidJvm
    (else jvm) runtime variant; if it lives elsewhere ('available-at') or has no files of
    its own (only dependencies), the root is only a pointer."""
    fetch([(g, a, v)], "module")
    if ((g, a, v), "module") in _unserved:
        return None
    variants = json.load(open(pom_path(g, a, v, "module"))).get("variants", [])
    def pick(platform):
        c = [x for x in variants if x.get("attributes", {}).get("org.jetbrains.kotlin.platform.type") == platform
             and x.get("attributes", {}).get("org.gradle.usage") == "java-runtime" and "Sources" not in x["name"]]
        c.sort(key=lambda x: "release" not in x["name"].lower())
        return c[0] if c else None
    var = pick("androidJvm") or pick("jvm")
    if var is None:
        return None
    if "available-at" in var:
        at = var["available-at"]
        return [dict(g=at["group"], a=at["module"], v=at["version"], type="jar", classifier=None,
                     scope="compile", optional=False, excl=set())]
    if not var.get("files"):
        return [dict(g=d["group"], a=d["module"], type="jar", classifier=None, scope="compile", optional=False,
                     v=(d.get("version", {}).get("strictly") or d.get("version", {}).get("requires")
                        or d.get("version", {}).get("prefers")),
                     excl={(x.get("group"), x.get("module")) for x in d.get("excludes", [])})
                for d in var.get("dependencies", [])]
    return None

def main():
    boms, roots = [], []
    for line in open(sys.argv[1]):
        line = line.split("#")[0].strip()
        if not line:
            continue
        scope = "compile"
        if line.startswith("test "):
            scope, line = "test", line[5:].strip()
        if line.startswith("bom "):
            boms.append(tuple(line[4:].split(":")))
            continue
        if line.startswith("exclude "):
            EXCLUDED.append(tuple(line[8:].strip().split(":")))
            continue
        roots.append((line.split(":"), scope))
    bom_mgmt = {}
    for g, a, v in boms:
        bom_mgmt.update(pom(g, a, v)["mgmt"])
    roots = [((p[0], p[1], p[2] if len(p) > 2 else bom_mgmt[(p[0], p[1])]), s) for p, s in roots]

    def aliases(g, a):  # a constraint on a KMP root also applies to its platform artifacts
        return [(g, a), (g, a + "-android"), (g, a + "-jvm")]

    selected = {}
    for it in range(50):
        req, cons, scope, why = defaultdict(set), defaultdict(set), {}, {}
        for (g, a), v in bom_mgmt.items():
            for k in aliases(g, a):
                cons[k].add(v)
        queue = []
        for (g, a, v), s in roots:
            req[(g, a)].add(v); queue.append(((g, a), frozenset(), s)); why[(g, a)] = "root"
        visited = set()
        while queue:
            # prefetch the POMs of this frontier in one Maven run
            fetch([(k[0], k[1], selected.get(k) or max(req[k] | cons.get(k, set()), key=vkey)) for k, _, _ in queue])
            nxt = []
            for k, excl, s in queue:
                if (k, s) in visited:
                    continue
                visited.add((k, s))
                if s == "compile" or k not in scope:
                    scope[k] = s if scope.get(k) != "compile" else "compile"
                v = selected.get(k) or max(req[k] | cons.get(k, set()), key=vkey)
                p = pom(k[0], k[1], v)
                if p is None:  # not served: a later round may select another version
                    continue
                for (mg, ma), mv in p["mgmt"].items():
                    for kk in aliases(mg, ma):
                        cons[kk].add(mv)
                for d in (p["redirect"] if p["redirect"] is not None else p["deps"]):
                    dk = (d["g"], d["a"])
                    if d["scope"] not in ("compile", "runtime") or d["optional"] or dk in SKIP:
                        continue
                    if dk in excl or (d["g"], "*") in excl or ("*", "*") in excl or excluded(dk):
                        continue
                    if not d["v"]:
                        sys.exit(f"no version for {dk} in {k}")
                    req[dk].add(d["v"])
                    why.setdefault(dk, f"{k[0]}:{k[1]}:{v}")
                    nxt.append((dk, excl | d["excl"], s))
            queue = nxt
        new = {k: max(req[k] | cons.get(k, set()), key=vkey) for k in req}
        if new == selected:
            break
        selected = new
    else:
        sys.exit("no fixpoint")

    unserved = [f"{g}:{a}:{v}" for (g, a), v in sorted(selected.items()) if pom(g, a, v) is None]
    if unserved:
        sys.exit("selected versions that the repository does not serve: " + ", ".join(unserved))
    out = []
    for (g, a), v in sorted(selected.items()):
        p = pom(g, a, v)
        if p["redirect"] is not None or p["packaging"] == "pom":
            continue  # KMP root: its classes live in the platform artifact it points to
        typ = "aar" if p["packaging"] == "aar" else "jar"
        out.append((g, a, v, typ, scope[(g, a)]))
    lines = [f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
             + (f"<type>{typ}</type>" if typ != "jar" else "")
             + (f"<scope>{s}</scope>" if s != "compile" else "")
             + "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
             for g, a, v, typ, s in out]
    if len(sys.argv) > 2:
        text = open(sys.argv[2]).read()
        m = re.search(r"\n([ \t]*)<!-- resolved:begin[^\n]*\n(?:.*?\n)?[ \t]*<!-- resolved:end -->", text, re.S)
        if not m:
            sys.exit(f"no <!-- resolved:begin --> ... <!-- resolved:end --> lines in {sys.argv[2]}")
        ind = m.group(1)
        block = (f"\n{ind}<!-- resolved:begin ({len(out)} artifacts from {os.path.basename(sys.argv[1])} by tools/resolve.py; do not edit) -->\n"
                 + "".join(f"{ind}{l}\n" for l in lines) + f"{ind}<!-- resolved:end -->")
        open(sys.argv[2], "w").write(text[:m.start()] + block + text[m.end():])
    else:
        print("\n".join(lines))
    for (g, a), v in sorted(selected.items()):
        print(f"  {g}:{a}:{v}  (first asked by {why.get((g, a))})", file=sys.stderr)

if __name__ == "__main__":
    main()
