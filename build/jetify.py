#!/usr/bin/env python3
"""Points class files built against the old support library at the AndroidX classes (what Gradle's
jetifier does). SmartRefreshLayout's published AARs (io.github.scwang90, 2.x) still name
android.support.v4 / v7 classes. Usage: jetify.py DIR... (rewrites the .class files in place)."""
import os
import re
import struct
import sys

MAP = {
    b"android/support/v4/content/ContextCompat": b"androidx/core/content/ContextCompat",
    b"android/support/v4/view/NestedScrollingChild": b"androidx/core/view/NestedScrollingChild",
    b"android/support/v4/view/NestedScrollingChildHelper": b"androidx/core/view/NestedScrollingChildHelper",
    b"android/support/v4/view/NestedScrollingParent": b"androidx/core/view/NestedScrollingParent",
    b"android/support/v4/view/NestedScrollingParentHelper": b"androidx/core/view/NestedScrollingParentHelper",
    b"android/support/v4/view/ScrollingView": b"androidx/core/view/ScrollingView",
    b"android/support/v4/view/ViewCompat": b"androidx/core/view/ViewCompat",
    b"android/support/v4/view/ViewPager": b"androidx/viewpager/widget/ViewPager",
    b"android/support/v4/widget/NestedScrollView": b"androidx/core/widget/NestedScrollView",
    b"android/support/v7/widget/RecyclerView": b"androidx/recyclerview/widget/RecyclerView",
}
NAME = re.compile(rb"android/support/(?:v4|v7|annotation)/[A-Za-z0-9_/]+")


def rename(match):
    name = match.group(0)
    if name.startswith(b"android/support/annotation/"):
        return b"androidx/annotation/" + name[len(b"android/support/annotation/"):]
    return MAP.get(name, name)


def jetify(data):
    out = bytearray(data[:10])
    count = struct.unpack(">H", data[8:10])[0]
    pos, i, changed = 10, 1, False
    sizes = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4,
             19: 2, 20: 2}
    while i < count:
        tag = data[pos]
        if tag == 1:
            length = struct.unpack(">H", data[pos + 1:pos + 3])[0]
            text = data[pos + 3:pos + 3 + length]
            new = NAME.sub(rename, text)
            changed |= new != text
            out += bytes([1]) + struct.pack(">H", len(new)) + new
            pos += 3 + length
        else:
            size = sizes[tag]
            out += data[pos:pos + 1 + size]
            pos += 1 + size
            if tag in (5, 6):
                i += 1
        i += 1
    out += data[pos:]
    return bytes(out) if changed else None


for top in sys.argv[1:]:
    for root, _, files in os.walk(top):
        for f in files:
            if f.endswith(".class"):
                path = os.path.join(root, f)
                with open(path, "rb") as fh:
                    new = jetify(fh.read())
                if new is not None:
                    with open(path, "wb") as fh:
                        fh.write(new)
