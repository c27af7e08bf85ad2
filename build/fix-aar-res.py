"""Rewrites what Debian's aapt (aapt1) can't read in an unpacked AAR's res/: the <id name=".."/> tag (written as
<item type="id" name=".."/>), an attr named twice within one declare-styleable (kept once), a format given to a
framework attr (dropped), and a layout's reference to an id that it declares further down (@id/ as @+id/)."""
import re, sys, pathlib

for path in pathlib.Path(sys.argv[1]).glob("res/values*/*.xml"):
    text = orig = path.read_text(encoding="utf-8")
    text = re.sub(r"<id\s+name=", '<item type="id" name=', text)
    text = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"', r'<attr name="\1"', text)

    def dedupe(m):
        seen, out = set(), []
        for line in m.group(0).split("\n"):
            a = re.search(r'<attr\s+name="([^"]+)"\s*/>', line)
            if a and a.group(1) in seen:
                continue
            if a:
                seen.add(a.group(1))
            out.append(line)
        return "\n".join(out)

    text = re.sub(r"<declare-styleable[^>]*>.*?</declare-styleable>", dedupe, text, flags=re.S)
    if text != orig:
        path.write_text(text, encoding="utf-8")

for path in pathlib.Path(sys.argv[1]).glob("res/layout*/*.xml"):
    text = path.read_text(encoding="utf-8")
    if '"@id/' in text:
        path.write_text(text.replace('"@id/', '"@+id/'), encoding="utf-8")
