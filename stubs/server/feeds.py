"""Answers of the stand-in weather server (stubs/server), one function per endpoint.

Each function takes the query parameters (and the path's groups) and builds its answer from them, the
data set (data.py) and the made-up weather (wx.py). It returns a dict/list (sent as JSON), an Xml
string or a (content type, bytes) pair, or raises HttpError.
"""
import re
from datetime import date, datetime, timedelta
from functools import lru_cache
from math import cos, log, tan, pi, radians
from random import Random
from xml.sax.saxutils import escape, quoteattr

import data as D
import images as im
import wx

SERVIZOS = "https://servizos.meteogalicia.gal"


class HttpError(Exception):
    def __init__(self, status, body="", ctype="text/plain; charset=UTF-8"):
        super().__init__(status)
        self.status, self.body, self.ctype = status, body, ctype


class Xml(str):
    pass


def lang(q):
    return "es" if q.get("request_locale", "gl").lower().startswith("es") else "gl"


def iso(t):
    return t.strftime("%Y-%m-%dT%H:%M:%S")


def dmy(d):
    return d.strftime("%d/%m/%Y")


def hm(t):
    return t.strftime("%H:%M")


def dmy_hm(t):
    return "%s %s" % (dmy(t), hm(t))


def parse_dmy(s):
    return datetime.strptime(s, "%d/%m/%Y").date()


def at(d, hour=0, minute=0):
    return datetime(d.year, d.month, d.day) + timedelta(hours=hour, minutes=minute)


def today():
    return date.today()


def obs_time():
    """The latest observation: ten minutes ago, on a ten-minute mark."""
    t = wx.now() - timedelta(minutes=10)
    return t.replace(minute=t.minute // 10 * 10, second=0)


def utc_now():
    return wx.to_utc(wx.now())


def find(rows, key):
    row = next((r for r in rows if str(r[0]) == str(key).strip()), None)
    if row is None:
        raise HttpError(404, "not found")
    return row


def feels(t, speed):
    if t < 10 and speed > 5:
        v = speed ** 0.16
        return round(13.12 + 0.6215 * t - 11.37 * v + 0.3965 * t * v, 1)
    return t


def rss(title, items, ns=""):
    return Xml('<?xml version="1.0" encoding="UTF-8"?>\n<rss version="2.0"%s><channel><title>%s</title>'
               '<link>%s</link><description>%s</description>%s</channel></rss>'
               % (ns, escape(title), SERVIZOS, escape(title), "".join(items)))


def tags(**values):
    return "".join("<%s>%s</%s>" % (k, escape(str(v)), k) for k, v in values.items())


# ---- day parts (manhá 7-13 h, tarde 14-20 h, noite 21-6 h) ---------------------------------------

PARTS = (range(7, 14), range(14, 21), range(21, 31))


def parts(lat, lon, d):
    out = []
    for i, hours in enumerate(PARTS):
        ts = [at(d, h) for h in hours]
        mid = ts[len(ts) // 2]
        c = wx.cloud(lat, lon, mid)
        temps = [wx.temp(lat, lon, t) for t in ts]
        speed, direction = wx.wind(lat, lon, mid)
        out.append(dict(ceo=wx.sky_code(c, i == 2), vento=wx.wind_code(speed, direction), cloud=c, speed=speed,
                        pchoiva=max(wx.rain_chance(lat, lon, t) for t in ts), tmax=round(max(temps)),
                        tmin=round(min(temps)), ola=wx.wave_height(lat, lon, mid)))
    return out


def mtn(p, key, fmt=lambda v: v):
    return {"manha": fmt(p[0][key]), "tarde": fmt(p[1][key]), "noite": fmt(p[2][key])}


def day_range(lat, lon, d):
    temps = [wx.temp(lat, lon, at(d, h)) for h in range(24)]
    return round(min(temps)), round(max(temps))


# ---- Galicia forecast, alerts ------------------------------------------------------------------

SKY_TEXT = {"gl": ["despexado", "con nubes altas", "con nubes e claros", "anubrado", "cuberto", "con chuvascos febles",
                   "con chuvascos", "con choiva", "con treboadas"],
            "es": ["despejado", "con nubes altas", "con nubes y claros", "nuboso", "cubierto", "con chubascos débiles",
                   "con chubascos", "con lluvia", "con tormentas"]}
WEEKDAYS = {"gl": ["luns", "martes", "mércores", "xoves", "venres", "sábado", "domingo"],
            "es": ["lunes", "martes", "miércoles", "jueves", "viernes", "sábado", "domingo"]}


COMMENT = {"gl": "Ceo %s en Galicia. Temperaturas entre %d e %d graos. Vento de %d km/h na costa.",
           "es": "Cielo %s en Galicia. Temperaturas entre %d y %d grados. Viento de %d km/h en la costa."}


def comment(l, d):
    tmin, tmax = day_range(42.8, -8.0, d)
    sky = SKY_TEXT[l][wx.sky_index(wx.cloud(42.8, -8.0, at(d, 13)))]
    return COMMENT[l] % (sky, tmin, tmax, wx.wind(43.2, -8.8, at(d, 13))[0])


def cprazo(q):
    base = SERVIZOS + "/mgrss"
    dia = int(q.get("dia", "-1"))
    out, t0 = [], wx.now().replace(hour=7, minute=0, second=0)
    for i in range(4):
        d = today() + timedelta(days=i)
        tmin, tmax = day_range(42.8, -8.0, d)
        pmin, pmax = day_range(42.8, -8.0, d - timedelta(days=1))
        out.append({"dia": i, "dataPredicion": iso(at(d)), "dataActualizacion": iso(t0),
                    "titulo": "%s %s" % (WEEKDAYS[lang(q)][d.weekday()], dmy(d)), "comentario": comment(lang(q), d),
                    "comentarioEsp": comment("es", d), "tendMax": (tmax > pmax) - (tmax < pmax),
                    "tendMin": (tmin > pmin) - (tmin < pmin),
                    "listaMapas": [{"dia": i, "franxa": f + 1, "urlMapa": "%s/rss/predicion/cprazo/getImaxe%s.action?dia=%d"
                                    % (base, "MTN"[f], i)} for f in range(3)]})
    return {"urlBase": base, "listaPredicions": out if dia < 0 else out[dia:dia + 1]}


@lru_cache(maxsize=4)
def galicia_mask(w, h):
    return [[D.inside(44.0 - 2.3 * (y + 0.5) / h, -9.6 + 3.0 * (x + 0.5) / w, D.GALICIA) for x in range(w)]
            for y in range(h)]


def map_png(land_colour):
    """A 128-pixel map: Galicia coloured by land_colour(lat, lon) on a blue sea."""
    mask = galicia_mask(128, 128)
    return im.png(128, 128, lambda x, y: land_colour(44.0 - 2.3 * y / 128, -9.6 + 3.0 * x / 128)
                  if mask[y][x] else (70, 120, 180))


def sky_colour(c):
    grey = int(120 + 100 * (1 - c))
    return (grey + 20, grey + 20, 60) if c < 0.3 else (grey, grey, grey + 30) if c < 0.66 else (60, 80, 200)


def cprazo_map(q, franxa):
    dia = int(q.get("dia", "0"))
    if not 0 <= dia <= 3:
        raise HttpError(404, "no map")
    t = at(today() + timedelta(days=dia), {"M": 10, "T": 16, "N": 22}[franxa])
    return "image/png", map_png(lambda lat, lon: sky_colour(wx.cloud(lat, lon, t)))


def avisos_on(d, zona=None):
    """The alerts (type, zone, start, end, level) overlapping local date d."""
    base, out = at(today()), []
    for tipo, z, start, hours, level in D.AVISOS:
        ini, fin = base + timedelta(hours=start), base + timedelta(hours=start + hours)
        if (zona is None or z == zona) and ini <= at(d) + timedelta(days=1) and fin > at(d):
            out.append((tipo, z, ini, fin, level))
    return out


def aviso_level(code, d):
    return max([a[4] for a in avisos_on(d, D.ZONA_AVISO.get(code))] or [0])


def adversos(q):
    l, base, items = lang(q), at(today()), []
    for tipo in sorted({a[0] for a in D.AVISOS}):
        name = D.TIPOS_AVISO[tipo][l == "es"]
        rows = [a for a in D.AVISOS if a[0] == tipo]
        zonas = ""
        for z in sorted({r[1] for r in rows}):
            tramos = "".join('<tramo dataIni="%s" dataFin="%s" nivel="%d"/>' % (
                dmy_hm(base + timedelta(hours=s)), dmy_hm(base + timedelta(hours=s + n)), lv)
                for _, zz, s, n, lv in rows if zz == z)
            zonas += '<zona id="%d" nome=%s>%s</zona>' % (z, quoteattr(dict(D.ZONAS_AVISOS)[z]), tramos)
        items.append('<item><title>%s</title><dc:date>%s</dc:date><Adversos:TipoAlerta nome=%s idtipoalerta="%d" '
                     'nivelMax="%d">%s</Adversos:TipoAlerta></item>' % (escape(name), iso(wx.now()), quoteattr(name),
                                                                         tipo, max(r[4] for r in rows), zonas))
    return rss("Avisos", items,
               ' xmlns:dc="http://purl.org/dc/elements/1.1/" xmlns:Adversos="%s/Adversos"' % SERVIZOS)


LEVEL_COLOURS = [(110, 190, 90), (250, 220, 40), (250, 140, 30), (220, 40, 40)]


def avisos_map(q, which):
    d = today() + timedelta(days=["Hoxe2", "Manha2", "Pasadomanha2"].index(which))
    levels = {z: max([a[4] for a in avisos_on(d, z)] or [0]) for z, _ in D.ZONAS_AVISOS}

    def colour(x, y):
        lat, lon = 44.0 - 2.3 * y / 160, -9.6 + 3.0 * x / 160
        c = D.concello_at(lat, lon)
        return LEVEL_COLOURS[levels[D.ZONA_AVISO[c[0]]]] if c else (70, 120, 180)
    return "image/jpeg", im.jpeg(160, 160, colour)


# ---- concellos, WFS ------------------------------------------------------------------------------

def current(lat, lon, t):
    speed, direction = wx.wind(lat, lon, t)
    temperature = wx.temp(lat, lon, t)
    return dict(icoCeo=wx.sky_code(wx.cloud(lat, lon, t), wx.is_night(t)), icoVento=wx.wind_code(speed, direction),
                temperatura=temperature, sensacionTermica=feels(temperature, speed))


def pred_obs_concello(q):
    code, nome, lat, lon = find(D.CONCELLOS, q.get("idConc", ""))
    t = obs_time()
    days = []
    for i in range(4):
        d = today() + timedelta(days=i)
        p = parts(lat, lon, d)
        tmin, tmax = day_range(lat, lon, d)
        days.append({"dataPredicion": iso(at(d)), "tMin": tmin, "tMax": tmax, "nivelAviso": aviso_level(code, d),
                     "ceo": mtn(p, "ceo"), "vento": mtn(p, "vento"), "pchoiva": mtn(p, "pchoiva"),
                     "tmaxFranxa": mtn(p, "tmax"), "tminFranxa": mtn(p, "tmin")})
    hours = [{"dia": i, "listaPredHora": []} for i in range(4)]
    for i, h in ((i, h) for i in range(4) for h in range(24)):
        hour = at(today() + timedelta(days=i), h)
        now = current(lat, lon, hour)
        hours[i]["listaPredHora"].append({"dataPredicion": iso(hour), "icoCeo": now["icoCeo"],
                                          "icoVento": now["icoVento"], "tMedia": round(now["temperatura"])})
    return {"predObsConcello": {"nome": nome, "idConcello": code,
                                "estActualConcello": dict(dataActualizacion=iso(t), **current(lat, lon, t)),
                                "listaPredDiaConcello": days, "listaPredDiaHoraria": hours}}


def pred_medio_prazo(q):
    code, nome, lat, lon = find(D.CONCELLOS, q.get("idConc", ""))
    days = []
    for i in range(4, 8):
        d = today() + timedelta(days=i)
        tmin, tmax = day_range(lat, lon, d)
        c = wx.cloud(lat, lon, at(d, 13))
        probs = [int(60 - 20 * wx.rnd("p", d)), int(15 + 10 * wx.rnd("q", d))]
        speed, direction = wx.wind(lat, lon, at(d, 13))
        days.append({"dataPredicion": iso(at(d)), "dia": i, "tMax": tmax, "tMaxLI": tmax - 2, "tMaxLS": tmax + 2,
                     "tMin": tmin, "tMinLI": tmin - 2, "tMinLS": tmin + 2,
                     "icoCeo1": wx.sky_code(c), "icoCeo2": wx.sky_code(max(c - 0.15, 0)),
                     "icoCeo3": wx.sky_code(min(c + 0.15, 0.999)), "probIcoCeo1": probs[0], "probIcoCeo2": probs[1],
                     "probIcoCeo3": 100 - sum(probs), "icoVento": wx.wind_code(speed, direction)})
    return {"predMPrazo": {"idConcello": code, "nome": nome, "listaPredDiaMPrazo": days}}


def observacion_concellos(q):
    row = next((c for c in D.CONCELLOS if str(c[0]) == q.get("idConcello", "").strip()), None)
    if row is None:
        return {"listaObservacionConcellos": []}
    code, nome, lat, lon = row
    t = obs_time()
    now = current(lat, lon, t)
    return {"listaObservacionConcellos": [{
        "idConcello": code, "nomeConcello": nome, "dataLocal": iso(t), "dataUTC": iso(wx.to_utc(t)),
        "temperatura": now["temperatura"], "sensacionTermica": now["sensacionTermica"],
        "icoEstadoCeo": now["icoCeo"], "icoVento": now["icoVento"]}]}


def wfs(q):
    m = re.search(r"<gml:coordinates[^>]*>\s*([-\d.eE]+)\s*,\s*([-\d.eE]+)", q.get("FILTER", ""))
    if not m:
        raise HttpError(400, "no coordinates")
    c = D.concello_at(float(m.group(1)), float(m.group(2)))
    features = [] if c is None else [{"type": "Feature", "id": "GConcellos.%d" % c[0], "geometry": None,
                                      "properties": {"lnProv": c[0] // 1000, "cdConc": "%03d" % (c[0] % 1000),
                                                     "Nome": c[1]}}]
    return {"type": "FeatureCollection", "totalFeatures": len(features), "features": features}


# ---- beaches, sea zones ------------------------------------------------------------------------

def pred_praia(q):
    pid, nome, _, lat, lon = find(D.PRAIAS, q.get("idPraia", ""))
    days = []
    for i in range(4):
        d = today() + timedelta(days=i)
        p = parts(lat, lon, d)
        tmin, tmax = day_range(lat, lon, d)
        days.append({"dataPredicion": iso(at(d)), "tMax": tmax, "tMin": tmin, "tAuga": round(wx.sea_temp(lat, at(d))),
                     "uvMax": wx.uv(lat, lon, d), "ceo": mtn(p, "ceo"), "vento": mtn(p, "vento"),
                     "mar": mtn(p, "ola", lambda h: 1 if h < 1 else 2 if h < 2.5 else 3), "pchoiva": mtn(p, "pchoiva")})
    return {"predPraia": {"idPraia": pid, "nomePraia": nome, "lat": lat, "lon": lon, "listaPredDiaPraia": days}}


def pred_maritima(q):
    zid, nome, lat, lon = find(D.ZONAS_MAR, q.get("idZona", ""))
    dia = int(q.get("dia", "-1"))
    l, out = lang(q), []
    for i in range(3):
        d = today() + timedelta(days=i)
        p = parts(lat, lon, d)
        tmin, tmax = day_range(lat, lon, d)
        waves = [x["ola"] for x in p]
        sea = {"gl": "Ondada de %.1f a %.1f m.", "es": "Oleaje de %.1f a %.1f m."}[l] % (min(waves), max(waves))
        out.append({"dataPredicion": iso(at(d)), "dataCreacion": iso(wx.now().replace(hour=8, minute=0, second=0)),
                    "comentXeral": comment(l, d), "comentEspecial": "",
                    "listaPredZonaMaritima": [{
                        "idZona": zid, "nomeZona": nome, "tMax": tmax, "tMin": tmin, "uvMax": wx.uv(lat, lon, d),
                        "tAuga": round(wx.sea_temp(lat, at(d))), "ceo": mtn(p, "ceo"), "vento": mtn(p, "vento"),
                        "mar": mtn(p, "ola", lambda h: 600 + min(int(h / 0.75), 7)),
                        "marFondo": mtn(p, "ola", lambda h: 650 + min(int(h / 1.2), 7)),
                        "visibilidade": mtn(p, "cloud", lambda c: 700 + (c > 0.66) + (c > 0.9)),
                        "alturaOnda": mtn(p, "ola", lambda h: "%.1f" % h),
                        "forzaVento": mtn(p, "speed", lambda s: "F%d" % min(int((s / 3.01) ** (2 / 3)), 12)),
                        "comentMar": sea, "comentMarFondo": sea, "comentVento": comment(l, d).split(". ")[-1],
                        "comentVisibilidade": {"gl": "Boa", "es": "Buena"}[l]}]})
    return {"listaPredDiaMaritima": out if dia < 0 else out[dia:dia + 1]}


# ---- tides, moon, sun --------------------------------------------------------------------------

def tide_events(porto, d):
    """Four tides on date d: [(local datetime, height m, is high water)]."""
    _, _, offset, mean, half = porto
    n = d.toordinal()
    first = (offset + 50 * n) % 320
    spring = 0.75 + 0.25 * cos(2 * pi * wx.moon_age(d) / 14.765)
    high = ((offset + 50 * n) // 320) % 2 == 0   # the first tide's kind flips when the first time wraps
    return [(at(d, minute=first + 372 * k), round(mean + (half if high == (k % 2 == 0) else -half) * spring, 2),
             high == (k % 2 == 0)) for k in range(4)]


def mareas(q):
    porto = find(D.PORTOS, q.get("idPorto", ""))
    d, l = parse_dmy(q["data"]), lang(q)
    names = {"gl": ("Preamar", "Baixamar"), "es": ("Pleamar", "Bajamar")}[l]
    rows = "".join('<mareas estado="%s" hora="%s" altura="%.2f"/>' % (names[0] if up else names[1], hm(t), h)
                   for t, h, up in tide_events(porto, d))
    return rss("Mareas", ["<item><title>%s</title>%s%s</item>" % (escape(porto[1]), tags(
        nomePorto=porto[1], idPorto=porto[0], dataPredicion=dmy(d)), rows)])


def mareas_chart(q):
    porto = find(D.PORTOS, q.get("idPuerto", ""))
    d, days, w, h = parse_dmy(q["data"]), int(q.get("periodo", "7")), 280, 100
    events = [e for i in range(-1, days + 1) for e in tide_events(porto, d + timedelta(days=i))]

    def level(t):
        for (t1, h1, _), (t2, h2, _) in zip(events, events[1:]):
            if t1 <= t <= t2:
                return h1 + (h2 - h1) * (1 - cos(pi * (t - t1) / (t2 - t1))) / 2
        return porto[3]
    curve = [int(h - 8 - (level(at(d) + timedelta(days=days * x / w)) - porto[3] + 2.2) / 4.4 * (h - 16)) for x in range(w)]
    return "image/png", im.png(w, h, lambda x, y: (20, 60, 160) if abs(y - curve[x]) <= 1 else
                               (190, 215, 240) if y > curve[x] else (250, 250, 250))


def luas(q):
    l = lang(q)
    names = {"gl": ["Lúa nova", "Cuarto crecente", "Lúa chea", "Cuarto minguante"],
             "es": ["Luna nueva", "Cuarto creciente", "Luna llena", "Cuarto menguante"]}[l]
    return rss("Fases da lúa", ["<item>%s</item>" % tags(title=names[p], data=dmy_hm(t),
                                                         estado=names[p], idLua=p)
                                for t, p in wx.moon_phases(wx.now(), 8)])


def orto(q):
    d, l = parse_dmy(q["data"]), lang(q)
    items = []
    for code in D.ORTO:
        _, nome, lat, lon = D.concello(code)
        rise, noon, sset = wx.sun(lat, lon, d)
        length = int((sset - rise).total_seconds() // 60)
        items.append("<item>%s</item>" % tags(title=nome, nomeZona=nome, tipoZona="Cidade" if l == "gl" else "Ciudad",
                                              dataPredicion=dmy(d), horaOrto=hm(rise), horaMediodia=hm(noon),
                                              horaOcaso=hm(sset), duracion="%02d:%02d" % divmod(length, 60)))
    return rss("Orto e ocaso", items)


# ---- stations, buoys, air quality, webcams -----------------------------------------------------

def trend(lat, lon, t):
    """Temperature trend icon over the last hour: 1 rising, 2 steady, 3 falling."""
    change = wx.temp(lat, lon, t) - wx.temp(lat, lon, t - timedelta(hours=1))
    return 1 if change > 0.2 else 3 if change < -0.2 else 2


def station(row, t):
    sid, name, code, lat, lon = row
    now, (speed, direction) = current(lat, lon, t), wx.wind(lat, lon, t)
    x, y = D.utm29(lat, lon)
    return {"idEstacion": sid, "estacion": name, "concello": D.concello(code)[1], "provincia": D.PROVINCIAS[code // 1000],
            "lat": lat, "lon": lon, "utmx": x, "utmy": y, "dataLocal": iso(t), "dataUTC": iso(wx.to_utc(t)),
            "valorTemperatura": now["temperatura"], "valorSensTermica": now["sensacionTermica"],
            "lnIconoCeo": now["icoCeo"], "lnIconoTemperatura": trend(lat, lon, t),
            "lnIconoVento": -1 if speed < 6 else 301 + int((direction + 22.5) // 45) % 8}  # calm, or N..NO


def estado_estacions(q):
    rows = D.ESTACIONS if "idEst" not in q else [r for r in D.ESTACIONS if str(r[0]) == q["idEst"].strip()]
    return {"listEstadoActual": [station(r, obs_time()) for r in rows]}


def datos_diarios(q):
    row = next((r for r in D.ESTACIONS if str(r[0]) == q.get("idEst", "").strip()), None)
    if row is None:
        return {"listDatosDiarios": []}
    sid, name, _, lat, lon = row
    end, d = obs_time(), today()
    ts = [at(d, minute=m) for m in range(0, int((end - at(d)).total_seconds() // 60) + 1, 10)] or [end]
    temps = [wx.temp(lat, lon, t) for t in ts]
    rise, _, sset = wx.sun(lat, lon, d)
    sun_hours = sum(rise <= at(d, h) and at(d, h + 1) <= min(sset, end) and wx.cloud(lat, lon, at(d, h)) < 0.45
                    for h in range(24))

    def medida(code, nome, unidade, valor):
        return {"codigoParametro": code, "lnCodigoValidacion": 1, "nomeParametro": nome, "unidade": unidade,
                "valor": valor}
    medidas = [medida("TA_MAX_1.5m", "Temperatura máxima", "ºC", max(temps)),
               medida("TA_MIN_1.5m", "Temperatura mínima", "ºC", min(temps)),
               medida("PP_SUM_1.5m", "Precipitación", "L/m2", round(sum(wx.rain(lat, lon, t) for t in ts) / 6, 1)),
               medida("VV_MAX_10m", "Refacho máximo", "m/s", round(max(wx.wind(lat, lon, t)[0] for t in ts) / 2.6, 1)),
               medida("HSOL_SUM_1.5m", "Horas de sol", "h", float(sun_hours))]
    return {"listDatosDiarios": [{"data": iso(at(d)), "listaEstacions": [
        {"idEstacion": sid, "estacion": name, "listaMedidas": medidas}]}]}


def lista_plataformas(q):
    return {"listaEstacionsPlt": [{"idestacion": bid, "estacion": name, "concello": conc, "provincia": prov,
                                   "lntipo": "Boia", "utmx": str(D.utm29(lat, lon)[0]), "utmy": str(D.utm29(lat, lon)[1])}
                                  for bid, name, conc, prov, lat, lon in D.BOIAS]}


def estado_plataformas(q):
    row = next((b for b in D.BOIAS if str(b[0]) == q.get("idEst", "").strip()), None)
    if row is None:
        return {"listEstadoActualMeteo": [], "listEstadoActualOndas": []}
    bid, name, conc, prov, lat, lon = row
    t = obs_time()
    now = current(lat, lon, t)
    times = {"dataLocal": iso(t), "dataUTC": iso(wx.to_utc(t))}
    return {"listEstadoActualMeteo": [dict(times, ide=bid, nome=name, concello=conc, provincia=prov, tipo=1,
                                           latitude=str(lat), lonxitude=str(lon), temperatura=now["temperatura"],
                                           temp_superficie_auga=wx.sea_temp(lat, t), icono_temp=trend(lat, lon, t),
                                           icono_vento=now["icoVento"])],
            "listEstadoActualOndas": [dict(times, altura=wx.wave_height(lat, lon, t),
                                           periodo=round(6 + 6 * wx.rnd("per", t.date(), t.hour), 1))]}


ICA_COLOURS = ["#50F0E6", "#50CCAA", "#F0E641", "#FF5050", "#960032", "#7D2181"]
POLLUTANTS = ["NO2", "O3", "PM10", "PM2.5", "SO2"]


def ica(sid, t, pollutant):
    rush = 1.0 if t.hour in (8, 9, 19, 20) else 0.0
    return round(min(5.9, 2.5 * wx.rnd("ica", sid, pollutant, t.date(), t.hour // 3) + 0.8 * rush
                     + (0.6 if pollutant == "O3" and 12 <= t.hour <= 17 else 0)), 1)


def ica_hour(sid, name, t):
    params = [{"nombre": p, "ica": v, "color": ICA_COLOURS[int(v)]} for p, v in ((p, ica(sid, t, p)) for p in POLLUTANTS)]
    worst = max(p["ica"] for p in params)
    return {"fecha": dmy_hm(t), "estacion": name, "ica": worst, "color": ICA_COLOURS[int(worst)],
            "parametros": params}


def ica_actual(q):
    t = wx.now().replace(minute=0, second=0)
    return {"icas": [dict(ica_hour(sid, name, t), idEstacion=sid) for sid, name, _, _ in D.CALIDADES]}


def ica_evolucion(q):
    row = next((c for c in D.CALIDADES if str(c[0]) == q.get("idEstacion", "").strip()), None)
    if row is None:
        return {"evolucion": []}
    t = wx.now().replace(minute=0, second=0)
    return {"evolucion": [ica_hour(row[0], row[1], t - timedelta(hours=h)) for h in range(24)]}


def camaras(q):
    t = wx.now()
    return {"listaCamaras": [{"idCamara": cid, "nomeCamara": name, "concello": conc, "provincia": prov,
                              "imaxeCamara": "%s/datosred/camaras/camara%d.jpg" % (SERVIZOS, cid),
                              "dataUltimaAct": iso(t - timedelta(minutes=(cid * 7 + t.minute) % 50 + 1))}
                             for cid, name, conc, prov in D.CAMARAS]}


def camara_image(q, cid):
    _, _, conc, _ = find(D.CAMARAS, cid)
    lat, lon = next(c[2:] for c in D.CONCELLOS if c[1] == conc)
    t = wx.now()
    light = 0.25 if wx.is_night(t) else 1.0
    sky = tuple(int(v * light) for v in sky_colour(wx.cloud(lat, lon, t)))
    ground = tuple(int(v * light) for v in im.hue(int(cid) / 7))
    return "image/jpeg", im.jpeg(160, 120, lambda x, y: sky if y < 64 else ground)


# ---- radar, satellite ----------------------------------------------------------------------------

def recent_utc(t):
    """Images exist for the last 30 days up to now (UTC)."""
    if not utc_now() - timedelta(days=30) <= t <= utc_now():
        raise HttpError(404, "no image for that time")
    return t


def time_colour(t, minutes):
    return im.hue((t - datetime(2000, 1, 1)).total_seconds() / 60 / minutes / 24)


def radar_ppi(q, y, m, d, stamp, hhmm):
    t = recent_utc(datetime.strptime(stamp + hhmm, "%Y%m%d%H%M"))
    if stamp != y + m + d:
        raise HttpError(404, "wrong folder")
    return "image/png", im.png(64, 64, im.solid(time_colour(t, 10)))


def radar_hclass(q, y, m, d, hhmm):
    t = recent_utc(datetime.strptime(y + m + d + hhmm, "%Y%m%d%H%M"))
    return "image/jpeg", im.jpeg(64, 64, im.solid(time_colour(t, 15)))


def radar_loop(q, y, m, d):
    day = date(int(y), int(m), int(d))
    if not today() - timedelta(days=30) <= day <= today():
        raise HttpError(404, "no loop for that day")
    end = utc_now().replace(second=0, microsecond=0)
    frames = [time_colour(end - timedelta(minutes=30 * (5 - i)), 10) for i in range(6)]
    return "image/gif", im.gif(64, 64, frames, lambda i, x, y: i)


def satellite(q, day, kind, hh, mm):
    now = utc_now()
    d = next(now.date() - timedelta(days=k) for k in range(32) if (now.date() - timedelta(days=k)).day == int(day))
    t = recent_utc(at(d, int(hh), int(mm)))
    return "image/jpeg", im.jpeg(64, 64, im.solid(time_colour(t, 15 if kind == "HRV" else 20)))


def video(q, stamp, name):
    if not today() - timedelta(days=30) <= datetime.strptime(stamp, "%Y%m%d").date() <= today():
        raise HttpError(404, "no video for that day")
    return "video/mp4", im.MP4


# ---- lightning -----------------------------------------------------------------------------------

def strikes(d):
    """The day's lightning strikes: [(local datetime, lat, lon, positive)]; none on most days or in the future."""
    if d > today() or wx.rnd("raios", d) >= 0.3:
        return []
    r = Random(int(wx.rnd("raios-seed", d) * 2 ** 32))
    lat0, lon0, hour0 = 41.9 + 1.8 * r.random(), -9.6 + 2.8 * r.random(), r.randrange(2, 20)
    out = []
    for _ in range(r.randrange(15, 400)):
        t = at(d, minute=int(60 * min(max(hour0 + r.gauss(0, 1.5), 0), 23.99)))
        out.append((t, lat0 + r.gauss(0, 0.25), lon0 + r.gauss(0, 0.3), r.random() < 0.1))
    return [s for s in out if s[0] <= wx.now()]


def raios_dia(q):
    d = parse_dmy(q["data"])
    if d > today():
        raise HttpError(400, "future date")
    done = [d < today() or at(d, 2 * (i + 1)) <= wx.now() for i in range(12)]
    ss = [s for s in strikes(d) if done[s[0].hour // 2]]
    pos, neg = [0] * 12, [0] * 12
    for t, _, _, positive in ss:
        (pos if positive else neg)[t.hour // 2] += 1
    return {"raiosTotal": len(ss), "raiosGalicia": sum(D.inside(s[1], s[2], D.GALICIA) for s in ss),
            "intervaloValido": [int(x) for x in done], "arrayRaiosHistoricoPos": pos, "arrayRaiosHistoricoNeg": neg}


def raios_mes(q):
    month, year = int(q["mes"]), int(q["ano"])
    if not 1 <= month <= 12:
        raise HttpError(400, "mes is 1-12")
    d, out = date(year, month, 1), []
    while d.month == month:
        if strikes(d):
            out.append(int(at(d).timestamp() * 1000))
        d += timedelta(days=1)
    return {"datas": out}


def wms(q):
    minx, miny, maxx, maxy = (float(v) for v in q["bbox"].split(","))
    w, h = int(q.get("width", 256)), int(q.get("height", 256))
    m = re.search(r"FechaWeb\s*>\s*'(\d{8})", q.get("CQL_FILTER", ""))
    pixels = bytearray(w * h * 4)
    for _, lat, lon, positive in (strikes(datetime.strptime(m.group(1), "%Y%m%d").date()) if m else []):
        x = 6378137.0 * radians(lon)
        y = 6378137.0 * log(tan(pi / 4 + radians(lat) / 2))
        px, py = int((x - minx) / (maxx - minx) * w), int((maxy - y) / (maxy - miny) * h)
        for dx, dy in [(0, 0), (-1, 0), (1, 0), (0, -1), (0, 1), (-2, 0), (2, 0)] + ([(0, -2), (0, 2)] if positive else []):
            if 0 <= px + dx < w and 0 <= py + dy < h:
                k = ((py + dy) * w + px + dx) * 4
                pixels[k:k + 4] = bytes((220, 30, 30, 255) if positive else (250, 200, 0, 255))
    return "image/png", im.png(w, h, lambda x, y: pixels[(y * w + x) * 4:(y * w + x) * 4 + 4], alpha=True)


# ---- MeteoSIX ------------------------------------------------------------------------------------

def _values(hours, fn):
    return [dict(timeInstant=iso(t) + wx.utc_offset(), **fn(t)) for t in hours]


METEOSIX_VARIABLES = {
    "sky_state": ("WRF", "", lambda lat, lon, t: {"value": wx.SKY_NAMES[wx.sky_index(wx.cloud(lat, lon, t))]}, False),
    "temperature": ("WRF", "degc", lambda lat, lon, t: {"value": wx.temp(lat, lon, t)}, False),
    "precipitation_amount": ("WRF", "lm2", lambda lat, lon, t: {"value": wx.rain(lat, lon, t)}, False),
    "wind": ("WRF", None, lambda lat, lon, t: dict(zip(("moduleValue", "directionValue"), wx.wind(lat, lon, t))), False),
    "significative_wave_height": ("WW3", "m", lambda lat, lon, t: {"value": wx.wave_height(lat, lon, t)}, True),
    "sea_water_temperature": ("ROMS", "degc", lambda lat, lon, t: {"value": wx.sea_temp(lat, t)}, True),
}


def meteosix_error(code, message):
    return HttpError(400, {"Exception": {"code": code, "message": message}})


def meteosix(q):
    try:
        lon, lat = (float(v) for v in q["coords"].split(",")[:2])
    except (KeyError, ValueError):
        raise meteosix_error("INVALID_COORDS", "coords must be lon,lat")
    at_sea = D.inside(lat, lon, D.SEA)
    if not (at_sea or D.inside(lat, lon, D.GALICIA)):
        raise meteosix_error("OUT_OF_BOUNDS", "No forecast for that point: it is outside the forecast area")
    names = (q.get("variables") or ",".join(METEOSIX_VARIABLES)).split(",")
    if any(n not in METEOSIX_VARIABLES for n in names):
        raise meteosix_error("INVALID_VARIABLE", "Unknown variable")
    days = []
    for i in range(4):
        d = today() + timedelta(days=i)
        hours = [at(d, h) for h in range(wx.now().hour if i == 0 else 0, 24)]  # today: from the current hour
        variables = []
        for n in names:
            model, units, fn, sea_only = METEOSIX_VARIABLES[n]
            v = {"name": n, "model": model, "grid": "Galicia", "values": None if sea_only and not at_sea
                 else _values(hours, lambda t: fn(lat, lon, t))}
            v.update({"moduleUnits": "kmh", "directionUnits": "deg"} if units is None else {"units": units})
            variables.append(v)
        days.append({"timePeriod": {"begin": {"timeInstant": iso(at(d)) + wx.utc_offset()},
                                    "end": {"timeInstant": iso(at(d) + timedelta(seconds=86399)) + wx.utc_offset()}},
                     "variables": variables})
    return {"type": "FeatureCollection", "features": [{"type": "Feature", "geometry": {
        "type": "Point", "coordinates": [lon, lat]}, "properties": {"days": days}}]}
