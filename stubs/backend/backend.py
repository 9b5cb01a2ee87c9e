#!/usr/bin/env python3
"""Backend stand-in for the app's servers (content API, app config, weather, Parse.ly-like
recommendations, newsletters and the user-profile service), for tests and the start command.

It serves HTTP on a loopback port from a data folder and does the work from that data: fronts are
assembled from content ids, articles are looked up by id and section, search and tag search filter
the stored contents, related and popular lists are ranked from tags and page views, newsletter
sign-ups are stored in the data folder. The user-profile service answers signed out and unpaid.

    python3 backend.py [--port N] [--data DIR]

--port 0 (the default) picks a free port. The first line printed is
"Backend stand-in listening on http://127.0.0.1:<port>". --data defaults to the data folder beside
this file. In the data files, {{BASE}} stands for that base URL.

Endpoints (GET unless noted):
  /config/app.json                  app config            /nav_config.json       navigation
  /sections                         section list          /fronts/<name>         front (ContentFeed)
  /content/<id>                     one content           /contents?ids=a,b      several contents
  /assets/search?types=&tags=&sites=&limit=&maxAge=&promotions=&exclude=        asset search
  /search?q=&page=&pageSize=        text search           /popular?limit=&section=&site=  most viewed
  /breaking-news (or /breaking)     breaking news items
  /recai/front?site=&user=&premium=premium_only|exclude_premium&count=   recommended ids {"ids": [...]}
  /parsely/related?url=|uuid=&limit=   related items      /parsely/analytics/posts?limit=&site=&section=  top posts
  POST /parsely/profile {uuid,url}  records a read for uuid recommendations
  /weather/locations/search?q=      locations             /weather/<locationId>  report
  POST /newsletter/subscribe {email,listCode}  (also GET /newsletter/subscriptions?email=)
  /user/profile                     signed out, unpaid    POST /user/login  refused (401)
  /user/login, /user/account/, /user/newsletters/manage/?email=   HTML pages (never signed in)
  /images/<name>.png                solid placeholder PNG /static/<path>         file under data/static
"""
import argparse
import datetime
import json
import os
import re
import struct
import sys
import threading
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlparse

LOCK = threading.Lock()


class Store:
    """The data folder: JSON files read on each request, so edits show at once."""

    def __init__(self, folder):
        self.folder = folder

    def path(self, name):
        return os.path.join(self.folder, name)

    def load(self, name, default):
        p = self.path(name)
        if not os.path.exists(p):
            return default
        with open(p, encoding="utf-8") as f:
            return json.load(f)

    def save(self, name, value):
        p = self.path(name)
        tmp = p + ".tmp"
        with open(tmp, "w", encoding="utf-8") as f:
            json.dump(value, f, indent=2)
        os.replace(tmp, p)

    def contents(self):
        return self.load("contents.json", [])

    def by_id(self):
        return {c["id"]: c for c in self.contents()}


def parse_date(text):
    if not text:
        return None
    try:
        return datetime.datetime.strptime(text, "%Y-%m-%dT%H:%M:%SZ").replace(tzinfo=datetime.timezone.utc)
    except ValueError:
        return None


def newest_first(items):
    return sorted(items, key=lambda c: c.get("publishDate") or c.get("dateModified") or "", reverse=True)


def tags_of(c):
    ids = [t.get("id") for t in c.get("relatedTopics") or [] if t.get("id")]
    p = (c.get("primaryTag") or {}).get("id")
    if p and p not in ids:
        ids.insert(0, p)
    return ids


def section_of(c):
    return (c.get("classification") or {}).get("section") or (c.get("cst") or "").split("/")[0]


def type_matches(c, types):
    aliases = {"photos": "gallery", "photo": "gallery", "gallery": "gallery", "article": "text",
               "text": "text", "video": "video", "videos": "video", "vrvideo": "vrvideo",
               "video-playlist": "video-playlist", "video_playlist": "video-playlist", "image": "image"}
    wanted = {aliases.get(t.lower(), t.lower()) for t in types}
    return (c.get("type") or "text").lower() in wanted


def max_age_delta(text):
    m = re.fullmatch(r"(\d+)([dhm])", text or "")
    if not m:
        return None
    n, unit = int(m.group(1)), m.group(2)
    return datetime.timedelta(days=n) if unit == "d" else datetime.timedelta(hours=n) if unit == "h" else datetime.timedelta(minutes=n)


def split(value):
    return [v for v in (value or "").split(",") if v]


def asset_search(store, q):
    items = store.contents()
    types, tags, sites = split(q.get("types")), split(q.get("tags")), split(q.get("sites"))
    promotions, exclude = split(q.get("promotions")), set(split(q.get("exclude")))
    if types:
        items = [c for c in items if type_matches(c, types)]
    if tags:
        items = [c for c in items if set(tags) & set(tags_of(c))]
    if sites:
        wanted = {s.lower() for s in sites}
        items = [c for c in items if (c.get("siteCode") or "").lower() in wanted
                 or (c.get("ssts") or "").split("/")[0].lower() in wanted or section_of(c).lower() in wanted]
    if promotions:
        items = [c for c in items if set(promotions) <= set(c.get("promotions") or [])]
    if exclude:
        items = [c for c in items if c["id"] not in exclude]
    age = max_age_delta(q.get("maxAge"))
    if age is not None:
        now = datetime.datetime.now(datetime.timezone.utc)
        items = [c for c in items if (parse_date(c.get("publishDate")) or now) >= now - age]
    items = newest_first(items)
    limit = int(q.get("limit") or 0)
    return items[:limit] if limit > 0 else items


def text_search(store, query, page, page_size):
    words = [w for w in re.findall(r"\w+", query.lower())]
    if not words:
        return []
    scored = []
    for c in store.contents():
        title = " ".join(str(c.get(k) or "") for k in ("headline", "title", "shortHeadline")).lower()
        rest = " ".join([str(c.get("description") or ""), re.sub(r"<[^>]+>", " ", str(c.get("body") or ""))]
                        + [t.get("displayName") or "" for t in c.get("relatedTopics") or []]).lower()
        if all(w in title or w in rest for w in words):
            score = sum(3 * title.count(w) + rest.count(w) for w in words)
            scored.append((score, c.get("publishDate") or "", c))
    scored.sort(key=lambda s: (s[0], s[1]), reverse=True)
    start = (page - 1) * page_size
    return [c for _, _, c in scored[start:start + page_size]]


def popular(store, limit, section=None, site=None):
    views = store.load("pageviews.json", {})
    items = [c for c in store.contents() if c.get("type") != "image"]
    if site:
        items = [c for c in items if (c.get("siteCode") or "").lower() == site.lower()]
    if section:
        items = [c for c in items if section_of(c) == section]
    items.sort(key=lambda c: (views.get(c["id"], 0), c.get("publishDate") or ""), reverse=True)
    return items[:limit]


def related_to(store, seeds, limit, exclude_ids):
    """Contents ranked by shared tags (2 each) and same section (1) with the seed contents."""
    seed_tags, seed_sections = set(), set()
    for s in seeds:
        seed_tags.update(tags_of(s))
        seed_sections.add(section_of(s))
    views = store.load("pageviews.json", {})
    scored = []
    for c in store.contents():
        if c["id"] in exclude_ids or c.get("type") == "image":
            continue
        score = 2 * len(seed_tags & set(tags_of(c))) + (1 if section_of(c) in seed_sections else 0)
        if score > 0:
            scored.append((score, views.get(c["id"], 0), c))
    scored.sort(key=lambda s: (s[0], s[1]), reverse=True)
    return [c for _, _, c in scored[:limit]]


def parsely_item(c):
    image = (c.get("promoImage") or {}).get("imageUrl")
    return {"url": c.get("url"), "title": c.get("headline") or c.get("title"), "image_url": image,
            "thumb_url_medium": image, "pub_date": c.get("publishDate"), "section": section_of(c),
            "authors": c.get("contributors") or [], "tags": tags_of(c),
            "metadata": json.dumps({"id": c["id"], "type": c.get("type")}), "id": c["id"]}


def build_front(store, name):
    fronts = store.load("fronts.json", {})
    by_id = store.by_id()
    spec = fronts.get(name)
    if spec is None:
        # A section with no curated front: its newest contents.
        items = newest_first([c for c in by_id.values() if section_of(c) == name and c.get("type") != "image"])
        if not items:
            return None
        return {"name": name, "cst": name, "ssts": name, "contents": items, "modules": [], "bigStory": []}
    modules, contents, seen = [], [], set()
    for m in spec.get("modules", []):
        items = [by_id[i] for i in m.get("contentIds", []) if i in by_id]
        modules.append({"name": m.get("name"), "contents": items})
        for c in items:
            if c["id"] not in seen:
                seen.add(c["id"])
                contents.append(c)
    big = [by_id[i] for i in spec.get("bigStoryIds", []) if i in by_id]
    return {"name": name, "cst": spec.get("cst", name), "ssts": spec.get("ssts", name),
            "cstOriginatingSection": spec.get("cstOriginatingSection"),
            "bigStory": big, "contents": contents, "modules": modules}


def png(width, height, rgb):
    row = b"\x00" + bytes(rgb) * width
    raw = zlib.compress(row * height)

    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data) & 0xffffffff)
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", raw) + chunk(b"IEND", b""))


def make_handler(store):
    class Handler(BaseHTTPRequestHandler):
        protocol_version = "HTTP/1.1"

        def log_message(self, fmt, *args):
            sys.stderr.write("backend: " + (fmt % args) + "\n")

        def base(self):
            return "http://%s" % (self.headers.get("Host") or "127.0.0.1:%d" % self.server.server_address[1])

        def send(self, code, body, content_type="application/json; charset=utf-8"):
            if not isinstance(body, (bytes, bytearray)):
                text = json.dumps(body)
                body = text.replace("{{BASE}}", self.base()).encode("utf-8")
            self.send_response(code)
            self.send_header("Content-Type", content_type)
            self.send_header("Content-Length", str(len(body)))
            self.end_headers()
            self.wfile.write(body)

        def not_found(self, what):
            self.send(404, {"error": "not found", "what": what})

        def body_json(self):
            length = int(self.headers.get("Content-Length") or 0)
            raw = self.rfile.read(length) if length else b""
            ctype = self.headers.get("Content-Type") or ""
            if "json" in ctype or raw.strip().startswith(b"{"):
                return json.loads(raw or b"{}")
            return {k: v[0] for k, v in parse_qs(raw.decode("utf-8")).items()}

        def do_GET(self):
            url = urlparse(self.path)
            q = {k: v[0] for k, v in parse_qs(url.query).items()}
            parts = [unquote(p) for p in url.path.strip("/").split("/") if p]
            try:
                self.route_get(parts, q)
            except Exception as e:  # a bad request or bad data file; reported, not hidden
                self.send(500, {"error": str(e)})

        def route_get(self, parts, q):
            head = parts[0] if parts else ""
            if parts == ["config", "app.json"]:
                cfg = store.load("app_config.json", None)
                return self.send(200, cfg) if cfg is not None else self.not_found("app config")
            if head == "config" and len(parts) == 2 and parts[1].startswith("dynamic_config_"):
                cfg = store.load(parts[1], None)
                return self.send(200, cfg) if cfg is not None else self.not_found(parts[1])
            if head in ("nav_config.json", "nav_config"):
                return self.send(200, store.load("nav_config.json", {"modules": []}))
            if head == "sections":
                return self.send(200, store.load("sections.json", []))
            if head == "fronts" and len(parts) == 2:
                front = build_front(store, parts[1])
                return self.send(200, front) if front else self.not_found("front " + parts[1])
            if head == "content" and len(parts) == 2:
                c = store.by_id().get(parts[1])
                return self.send(200, c) if c else self.not_found("content " + parts[1])
            if head == "contents":
                by_id = store.by_id()
                return self.send(200, [by_id[i] for i in split(q.get("ids")) if i in by_id])
            if parts == ["assets", "search"]:
                return self.send(200, asset_search(store, q))
            if head == "search":
                page, size = int(q.get("page") or 1), int(q.get("pageSize") or 20)
                return self.send(200, text_search(store, q.get("q", ""), max(page, 1), size))
            if head == "popular":
                return self.send(200, popular(store, int(q.get("limit") or 10), q.get("section"), q.get("site")))
            if head in ("breaking", "breaking-news"):
                return self.send(200, store.load("breaking.json", []))
            if parts == ["parsely", "related"]:
                return self.parsely_related(q)
            if parts == ["recai", "front"]:
                return self.recai_front(q)
            if parts == ["parsely", "analytics", "posts"]:
                return self.send(200, {"data": [parsely_item(c) for c in popular(store, int(q.get("limit") or 10), q.get("section"), q.get("site"))]})
            if parts in (["weather", "search"], ["weather", "locations", "search"]):
                words = q.get("q", "").lower().strip()
                locs = [l for l in store.load("weather.json", {}).get("locations", [])
                        if words and (words in l.get("city", "").lower() or words == (l.get("zip") or ""))]
                return self.send(200, [{k: v for k, v in l.items() if k != "weather"} for l in locs])
            if head == "weather" and len(parts) == 2:
                for l in store.load("weather.json", {}).get("locations", []):
                    if l.get("id") == parts[1]:
                        return self.send(200, dict(l.get("weather", {}), locationId=l["id"]))
                return self.not_found("weather " + parts[1])
            if parts == ["newsletter", "subscriptions"]:
                subs = store.load("newsletter_signups.json", [])
                return self.send(200, [s for s in subs if s.get("email") == q.get("email")])
            if parts == ["user", "profile"]:
                return self.send(200, {"authenticated": False, "subscriber": False, "user": None, "entitlements": []})
            if head == "user" and len(parts) > 1:
                return self.user_page(parts[1:], q)
            if head == "images" and len(parts) == 2:
                name = parts[1]
                digest = zlib.crc32(name.encode("utf-8"))
                rgb = (64 + digest % 128, 64 + (digest >> 8) % 128, 64 + (digest >> 16) % 128)
                return self.send(200, png(int(q.get("w") or 160), int(q.get("h") or 90), rgb), "image/png")
            if head == "static" and len(parts) > 1:
                p = os.path.realpath(store.path(os.path.join("static", *parts[1:])))
                if p.startswith(os.path.realpath(store.path("static"))) and os.path.isfile(p):
                    with open(p, "rb") as f:
                        data = f.read().replace(b"{{BASE}}", self.base().encode("utf-8"))
                    return self.send(200, data, "text/html; charset=utf-8" if p.endswith(".html") else "application/octet-stream")
            return self.not_found("/".join(parts))

        def user_page(self, rest, q):
            """HTML pages of the sign-in stand-in: sign-in never succeeds, so the reader stays signed out."""
            pages = {"login": ("Sign in", "Sign-in is not available here. You are still signed out.",
                               '<a href="app://login-cancel/">Back to the app</a>'),
                     "account": ("Your account", "You are signed out and have no subscription.",
                                 '<a href="app://login-cancel/">Back to the app</a>')}
            if rest[0] == "newsletters":
                email = q.get("email", "")
                subs = [s["listCode"] for s in store.load("newsletter_signups.json", []) if email and s.get("email") == email]
                items = "".join("<li>%s</li>" % code for code in subs) or "<li>No newsletters for this address.</li>"
                page = ("Newsletters", "Newsletters signed up for%s:" % (" by " + email if email else ""), "<ul>%s</ul>" % items)
            elif rest[0] in pages:
                page = pages[rest[0]]
            else:
                return self.not_found("user/" + "/".join(rest))
            html = "<html><head><title>%s</title></head><body><h1>%s</h1><p>%s</p>%s</body></html>" % (page[0], page[0], page[1], page[2])
            return self.send(200, html.encode("utf-8"), "text/html; charset=utf-8")

        def recai_front(self, q):
            """Recommended ids for a reader: like what they read (their Parse.ly profile), else popular."""
            count = int(q.get("count") or 10)
            read = store.load("parsely_profiles.json", {}).get(q.get("user", ""), [])
            by_id = store.by_id()
            seeds = [by_id[i] for i in read if i in by_id]
            pool = related_to(store, seeds, len(by_id), set(read)) if seeds else popular(store, len(by_id), site=q.get("site"))

            def premium(c):
                return c.get("protection") == "premium" or "premium" in (c.get("promotions") or [])
            if q.get("premium") == "premium_only":
                pool = [c for c in pool if premium(c)]
            elif q.get("premium") == "exclude_premium":
                pool = [c for c in pool if not premium(c)]
            return self.send(200, {"ids": [c["id"] for c in pool[:count]]})

        def parsely_related(self, q):
            limit = int(q.get("limit") or 10)
            contents = store.contents()
            if q.get("url"):
                seed = [c for c in contents if c.get("url") == q["url"] or c["id"] == q["url"]]
                if not seed:
                    return self.not_found("url " + q["url"])
                items = related_to(store, seed, limit, {seed[0]["id"]})
            elif q.get("uuid"):
                read = store.load("parsely_profiles.json", {}).get(q["uuid"], [])
                by_id = store.by_id()
                seeds = [by_id[i] for i in read if i in by_id]
                items = related_to(store, seeds, limit, set(read)) if seeds else popular(store, limit)
            else:
                return self.send(400, {"error": "url or uuid required"})
            return self.send(200, {"data": [parsely_item(c) for c in items]})

        def do_POST(self):
            url = urlparse(self.path)
            parts = [p for p in url.path.strip("/").split("/") if p]
            try:
                data = self.body_json()
            except ValueError as e:
                return self.send(400, {"error": "bad body: %s" % e})
            if parts == ["newsletter", "subscribe"]:
                email, code = (data.get("email") or "").strip(), (data.get("listCode") or "").strip()
                if not re.fullmatch(r"[^@\s]+@[^@\s]+\.[^@\s]+", email) or not code:
                    return self.send(400, {"error": "email and listCode required", "subscribed": False})
                with LOCK:
                    subs = store.load("newsletter_signups.json", [])
                    if not any(s["email"] == email and s["listCode"] == code for s in subs):
                        subs.append({"email": email, "listCode": code,
                                     "date": datetime.datetime.now(datetime.timezone.utc).strftime("%Y-%m-%dT%H:%M:%SZ")})
                        store.save("newsletter_signups.json", subs)
                return self.send(200, {"listCode": code, "email": email, "subscribed": True})
            if parts == ["parsely", "profile"]:
                uuid, target = data.get("uuid"), data.get("url")
                by_url = {c.get("url"): c["id"] for c in store.contents()}
                cid = by_url.get(target) or (target if target in store.by_id() else None)
                if not uuid or not cid:
                    return self.send(400, {"error": "uuid and a known url required"})
                with LOCK:
                    profiles = store.load("parsely_profiles.json", {})
                    read = profiles.setdefault(uuid, [])
                    if cid not in read:
                        read.append(cid)
                        store.save("parsely_profiles.json", profiles)
                return self.send(200, {"uuid": uuid, "read": read})
            if parts == ["user", "login"]:
                return self.send(401, {"authenticated": False, "error": "sign-in is not available in the stand-in"})
            return self.not_found("/".join(parts))

    return Handler


def main():
    here = os.path.dirname(os.path.abspath(__file__))
    ap = argparse.ArgumentParser(description="Backend stand-in for the app's servers")
    ap.add_argument("--port", type=int, default=0, help="loopback port; 0 picks a free one")
    ap.add_argument("--data", default=os.path.join(here, "data"), help="data folder")
    args = ap.parse_args()
    server = ThreadingHTTPServer(("127.0.0.1", args.port), make_handler(Store(os.path.abspath(args.data))))
    server.daemon_threads = True
    print("Backend stand-in listening on http://127.0.0.1:%d" % server.server_address[1], flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
